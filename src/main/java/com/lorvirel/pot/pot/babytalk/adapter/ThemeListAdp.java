/*
 * Feeds a list view with theme rows showing the theme picture, join count and point value, loading
 * pictures through the caller's mapImg cache. Rows are inflated once and reused, and every view is
 * bound again on each getView call.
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
import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * 选择活动录音--主题列表适配器
 */
public class ThemeListAdp extends BaseAdapter {

	private Context context;
	private ArrayList<ThemeInfo> themeList;
	public Map<String, SoftReference<Bitmap>> mapImg;
	private BitmapUtil bitmap = new BitmapUtil();

	public ThemeListAdp(Context context, ArrayList<ThemeInfo> themeList,
			Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.themeList = themeList;
		this.mapImg = mapImg;
	}

	@Override
	public int getCount() {
		return themeList.size();
	}

	@Override
	public Object getItem(int position) {
		return themeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent) {
		// A reused row has its texts and picture set again below, so none of an earlier theme's
		// data stays behind.
		if (converview == null) {
			converview = View.inflate(context, R.layout.listview_babytalk_themelist_item, null);
		}
		ImageView icon = (ImageView) converview.findViewById(R.id.babytalk_themelist_icon);
		TextView joinNum = (TextView) converview.findViewById(R.id.babytalk_main_joinNum);
		TextView pigMoney = (TextView) converview.findViewById(R.id.babytalk_main_pigMoney);
		ThemeInfo info = themeList.get(position);
		// Both values go straight from the theme fields to setText.
		joinNum.setText(info.joinNum);
		pigMoney.setText(info.pigPoint);
		// Set as the background, with FileManager's change-image path as the file location.
		bitmap.showWebImageBg(icon, info.themePicUrl, FileManager.getChangeImgPath(), mapImg);
		return converview;
	}
}
