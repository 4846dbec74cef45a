/*
 * Shows a grid of Fodder entries, each cell with a picture loaded from fodderUrl and the
 * fodderName as its title. Cells are inflated from gridview_foddersecond_item only when no view is
 * recycled, and a ViewHolder kept as the view tag holds the title, sub-number and icon views. The
 * shared image map and one BitmapUtil field serve every cell.
 */
package com.lorvirel.pot.pot.babytalk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.pot.babytalk.entiry.Fodder;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Vector;

public class FodderSecondAdp extends BaseAdapter {

	private Context context;

	/**
	 * Single loader reused across all getView calls of this adapter.
	 */
	private BitmapUtil bit = new BitmapUtil();
	public Map<String, SoftReference<Bitmap>> mapImg;
	private Vector<Fodder> fodderList;

	@Override
	public int getCount() {
		// No null check here, so fodderList must be non-null once the adapter is attached.
		return fodderList.size();
	}

	public FodderSecondAdp(Context context, Vector<Fodder> fodderList,
			Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.fodderList = fodderList;
		this.mapImg = mapImg;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converview, ViewGroup arg2) {

		if (converview == null) {
			View.inflate(context,R.layout.gridview_babytalk_theme_tiem, null);
			converview = View.inflate(context, R.layout.gridview_foddersecond_item, null);
		}
		ViewHolder holder = ViewHolder.getHolder(converview);

		// Position indexes the Vector directly, so the list must not change size between getCount
		// and getView without notifyDataSetChanged.
		Fodder fod = fodderList.get(position);
		bit.showWebImageBg(holder.head, fod.fodderUrl, FileManager.getChangeImgPath(), mapImg);
		holder.title.setText(fod.fodderName);
		return converview;
	}

	static class ViewHolder {
		public ViewHolder(View converview) {
			title = (TextView) converview.findViewById(R.id.foddersecond_title);
			subNum = (TextView) converview.findViewById(R.id.foddersecond_subnum);
			subNum = (TextView) converview.findViewById(R.id.foddersecond_subnum);
			head = (ImageView) converview.findViewById(R.id.foddersecond_icon);
		}

		TextView title;
		TextView subNum;
		ImageView head;

		/**
		 * The first call on a fresh cell builds the holder and tags the view; later calls on the
		 * recycled cell return that same holder.
		 */
		public static ViewHolder getHolder(View convertView) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
}
