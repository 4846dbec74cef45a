/*
 * Binds a Vector of ThemeInfo rows into a MyListView, setting each row's join count, pig-point
 * text and theme picture. getView reads the parent's isonMeasure flag: while it is set, rows are
 * only inflated or reused and left unbound. Otherwise a ViewHolder kept as the view tag supplies
 * the three views to fill. One BitmapUtil instance, made in the constructor, loads every picture,
 * and the image map given by the caller is passed to it on each call.
 */
package com.lorvirel.pot.pot.babytalk.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.view.MyListView;
import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;
import com.lorvirel.pot.pot.babytalk.view.fragment.BabyTalkMainFragment;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Vector;

public class BabyTalkAdp extends BaseAdapter {
	
	private BabyTalkMainFragment babyFrg;
	
	private Vector<ThemeInfo> themeList;
	
	public Map<String, SoftReference<Bitmap>> mapImg;

	private BitmapUtil bitmap;
	
	public BabyTalkAdp(BabyTalkMainFragment babyFrg, Vector<ThemeInfo> themeList, Map<String, SoftReference<Bitmap>> mapImg) {
		this.babyFrg = babyFrg;
		this.themeList = themeList;
		this.mapImg = mapImg;
		this.bitmap = new BitmapUtil();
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
		
		// The cast requires this adapter to be attached to a MyListView; any other parent type
		// throws ClassCastException here.
		MyListView list = (MyListView)parent;
		if(list.isonMeasure){
			// During the flagged pass the method returns a row still holding whatever it showed
			// before, so no text is set and no image load is started.
			converview = converview == null ? View.inflate(babyFrg.getActivity(), R.layout.listview_babytalk_item2, null) : converview;
		}else{
		
		if(converview==null){
			converview=View.inflate(babyFrg.getActivity(), R.layout.listview_babytalk_item2, null);
		}
		
		ViewHolder holder=ViewHolder.getHolder(converview);
		
		// Position indexes the Vector directly, so themeList must not shrink between getCount and
		// getView.
		ThemeInfo info=themeList.get(position);
		holder.joinNum.setText(info.joinNum);
		holder.pigMoney.setText(info.pigPoint);
		bitmap.showWebImageBg(holder.themeImg, info.themePicUrl, FileManager.getChangeImgPath(), mapImg);
		
		}
		return converview;
	}

	static class ViewHolder {

		TextView pigMoney;
		TextView joinNum;

		ImageView themeImg;

		public ViewHolder(View converview) {
			pigMoney = (TextView) converview.findViewById(R.id.babytalk_main_pigMoney);
			joinNum = (TextView) converview.findViewById(R.id.babytalk_main_joinNum);
			themeImg = (ImageView) converview.findViewById(R.id.babytalk_themelist_icon);
			
		}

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
