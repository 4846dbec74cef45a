/*
 * Fills a NormalGridView with Theme cells showing nickname, play count, formatted creation time
 * and a round avatar. While the grid's isOnMeasure flag is set, getView only inflates or reuses
 * the cell and binds nothing. Outside that pass, the cell's four views come from a ViewHolder
 * cached in the view tag, and the avatar is loaded with showWebRoundImageSrc using the caller's
 * shared image map. A null entry in the Vector leaves the cell's views unchanged.
 */
package com.lorvirel.pot.pot.babytalk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.DateUtil;
import com.lorvirel.pot.common.view.NormalGridView;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.pot.babytalk.entiry.Theme;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Vector;

public class BabytalkThemeAdp extends BaseAdapter {
	
	private Context context;
	
	private Vector<Theme> articleList;
	
	public Map<String, SoftReference<Bitmap>> mapImg;

	
	
	public BabytalkThemeAdp(Context context, Vector<Theme> articleList, Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.articleList = articleList;
		this.mapImg = mapImg;
	}

	@Override
	public int getCount() {
		return articleList.size();
	}

	@Override
	public Object getItem(int position) {
		return articleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent) {
		
		// Parent must be a NormalGridView, otherwise this cast throws ClassCastException.
		NormalGridView grid=(NormalGridView)parent;
		if(grid.isOnMeasure){
			// Measuring pass: the cell is returned without touching its text or avatar.
			converview = converview == null ? View.inflate(context, R.layout.gridview_babytalk_theme_tiem, null) : converview;
		}else{
		
		if(converview ==null){
			converview=View.inflate(context, R.layout.gridview_babytalk_theme_tiem, null);
		}
		ViewHolder holder=ViewHolder.getHolder(converview);
		
		Theme info=articleList.get(position);
		if(info!=null){
			holder.nick.setText(info.nickName);
			holder.plsyTimes.setText(info.playTimes);
			// createTime goes through DateUtil.getFormatTime before display, so the raw value is
			// never shown.
			holder.createTime.setText(DateUtil.getFormatTime(info.createTime));
			// A new BitmapUtil is created for each bound cell rather than held in a field.
			BitmapUtil bitmap=new BitmapUtil();
			bitmap.showWebRoundImageSrc(holder.headImgUrl, info.headImgUrl , FileManager.getChangeImgPath(), mapImg);
			
		}
		}
		return converview;
	}
	
	static class ViewHolder {
		
		TextView nick;
		
		TextView plsyTimes;
		
		TextView createTime;
		
		/**
		 * Holds the round avatar view that showWebRoundImageSrc draws into.
		 */
		RoundImageView headImgUrl;

		public ViewHolder(View converview) {
			
			nick=(TextView)converview.findViewById(R.id.gridview_babytalk_theme_nick);
			
			plsyTimes=(TextView)converview.findViewById(R.id.gridview_babytalk_theme_playTimes);
			
			createTime=(TextView)converview.findViewById(R.id.gridview_babytalk_theme_createTime);
			
			headImgUrl=(RoundImageView)converview.findViewById(R.id.gridview_babytalk_theme_headImgUrl);		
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
