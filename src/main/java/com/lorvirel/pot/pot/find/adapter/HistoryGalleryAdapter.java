/*
 * Binds each HistoryGallery entry to a row with a background image, a description and a date. Rows
 * are recycled through a Holder stored in the view tag. Each bind resets the text, fills in the
 * entry's data and starts an image load into the caller's soft-reference cache under the
 * find-image path.
 */
package com.lorvirel.pot.pot.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.DateUtil;
import com.lorvirel.pot.common.util.TimeUtil;
import com.lorvirel.pot.pot.find.entiry.HistoryGallery;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

public class HistoryGalleryAdapter extends BaseAdapter {

	public static final String TAG = "HistoryGalleryAdapter";
	private Context context;
	private ArrayList<HistoryGallery> historyList;
	public Map<String, SoftReference<Bitmap>> mapImg;

	public HistoryGalleryAdapter(Context context,
			ArrayList<HistoryGallery> historyList,
			Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.historyList = historyList;
		this.mapImg = mapImg;
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.relativelayout_history_gallery_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.id_imageview_history_gallery_item);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.id_textview_history_gallery_item_title);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.id_textview_history_gallery_item_date);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tvTitle.setText("");
		// The default date is the current time in the pattern year/month/day hour:minute:second.
		// It stays on screen only when the entry has no photo date.
		holder.tvDate.setText(TimeUtil.getCurrentTime("yyyy/MM/dd HH:mm:ss"));
		holder.tvTitle.setText(historyList.get(position).getPhotoDesc());
		if(historyList.get(position).getPhotoDate()!=null){
			// When a photo date is present, DateUtil reformats it and it replaces the default.
			holder.tvDate.setText(DateUtil.StringToStringDate4(historyList.get(position).getPhotoDate()));
			}
		// A new BitmapUtil is made and the image is requested on every bind, with no check against
		// what the view already shows, so scrolling back to a row requests its image again through
		// the cache.
		BitmapUtil bitmapUtil = new BitmapUtil();
		bitmapUtil.showWebImageBg(holder.imageView, historyList.get(position).getIndexPic(), FileManager.getFindImgPath(), mapImg);
		return convertView;
	}

	class Holder {
		ImageView imageView;
		TextView tvTitle;
		TextView tvDate;
	}

}
