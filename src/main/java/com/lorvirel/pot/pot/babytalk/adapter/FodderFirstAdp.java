/*
 * Feeds a list view from a Vector of fodder items; each row shows the item's picture and the count
 * of its sub-items. Pictures are loaded through BitmapUtil with the mapImg map the caller
 * supplies, so the cached bitmaps are shared with whoever holds that map.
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

/**
 * 素材列表(看图说话)适配器
 */
public class FodderFirstAdp extends BaseAdapter {

	private Context context;
	private BitmapUtil bit = new BitmapUtil();
	/**
	 * Public and supplied by the caller, so the owner reaches the same cache.
	 */
	public Map<String, SoftReference<Bitmap>> mapImg;
	private Vector<Fodder> fodderList;

	public FodderFirstAdp(Context context, Vector<Fodder> fodderList,
			Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.fodderList = fodderList;
		this.mapImg = mapImg;
	}

	@Override
	public int getCount() {
		return fodderList.size();
	}

	@Override
	public Object getItem(int position) {
		return fodderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent) {
		// Rows are inflated once and reused; both views are bound again on every call, so a reused
		// row never keeps an old picture URL or count.
		if (converview == null) {
			converview = View.inflate(context, R.layout.listview_fodderfirst_item, null);
		}
		ImageView icon = (ImageView) converview.findViewById(R.id.fodderfirst_foddericon);
		TextView subNum = (TextView) converview.findViewById(R.id.fodderfirst_subnum);
		Fodder fod = fodderList.get(position);
		bit.showWebImageBg(icon, fod.fodderUrl, FileManager.getChangeImgPath(), mapImg);
		// Concatenated into a string because TextView.setText(int) would treat the number as a
		// resource id.
		subNum.setText(fod.fodderSubList.size() + "");
		return converview;
	}
}
