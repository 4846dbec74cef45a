/*
 * Feeds a grid or list of round avatar images, one per Like in the list handed in, loading each
 * head image URL through BitmapUtil into the bitmap cache that the caller owns and shares. getView
 * recycles row views through a holder kept in the view tag. It uses the image view's own tag to
 * remember which URL it last started loading.
 */
package com.lorvirel.pot.pot.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.pot.find.entiry.Like;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

public class FootprintLikeAdapter extends BaseAdapter{
	
	public static final String TAG = "FootprintLikeAdapter";
	private Context context;
	private ArrayList<Like> likeList;
	/**
	 * Cache shared with the caller and the other adapters. Its SoftReference values let the
	 * garbage collector drop bitmaps under memory pressure, so an entry may read back as cleared.
	 */
	public Map<String, SoftReference<Bitmap>> mapImg;

	public FootprintLikeAdapter(Context context,ArrayList<Like> likeList,Map<String, SoftReference<Bitmap>> mapImg){
		this.context = context;
		this.likeList = likeList;
		this.mapImg = mapImg;
	}
	
	@Override
	public int getCount() {
		return likeList.size();
	}

	@Override
	public Object getItem(int position) {
		return likeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderGvidView holderGvidView;
		if (convertView == null) {
			holderGvidView = new HolderGvidView();
			convertView = LayoutInflater.from(context).inflate(R.layout.linearlayout_footprint_like_item,null);
			holderGvidView.imageView = (RoundImageView) convertView.findViewById(R.id.id_roundimageview_like_item);
			convertView.setTag(holderGvidView);
		}else {
			holderGvidView = (HolderGvidView) convertView.getTag();
		}
		// Skips reloading when a recycled view already shows the same URL. If a view last showed
		// URL A and is reused for another row with URL A, it keeps its image; a row with URL B
		// replaces the tag and starts a new load.
		if(holderGvidView.imageView.getTag() == null || !holderGvidView.imageView.getTag().equals(likeList.get(position).getHeadImgUrl())){
			holderGvidView.imageView.setTag(likeList.get(position).getHeadImgUrl());
			BitmapUtil bitmapUtil = new BitmapUtil();
			if (likeList.get(position) == null) {
				holderGvidView.imageView.setImageResource(R.drawable.no_piggy_heard_img);
			}else{
				bitmapUtil.showWebImageSrc(holderGvidView.imageView, likeList.get(position).getHeadImgUrl(), FileManager.getFindImgPath(),mapImg);
			}
		}
		return convertView;
	}

	class HolderGvidView {
		RoundImageView imageView;
	}
	
}
