/*
 * Fills the grid of extra scenes with one cell per SceneInfo and one more cell at the end labelled
 * 自定义 with a fixed add icon. The count is the vector size plus one, and getView recognizes the
 * extra cell by checking for the last position. Scene icons load through BitmapUtil from the scene
 * image path with the caller's shared mapImg cache.
 */
package com.lorvirel.pot.pot.piggy.adapter;

import android.annotation.SuppressLint;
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
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Vector;

public class MoreSceneGridViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private Vector<SceneInfo> vectorMoreScene;
	public Map<String, SoftReference<Bitmap>> mapImg;
	
	@SuppressWarnings("unchecked")
	public MoreSceneGridViewAdapter(Context context,Vector<SceneInfo> vectorMoreScene,Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.vectorMoreScene = vectorMoreScene;
		this.mapImg = mapImg;
	}

	@Override
	public int getCount() {
		// The extra slot is the custom cell, so an empty vector still gives a count of 1.
		return vectorMoreScene.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return vectorMoreScene.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * setBackground(Drawable) requires API 16, which is why the NewApi lint warning is suppressed
	 * here.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			holder = new Holder();
			convertView=inflater.inflate(R.layout.relativelayout_morescene_gridview_item, null);
			holder.textViewSceneName=(TextView) convertView.findViewById(R.id.id_tv_morscene_gridview_item);
			holder.imageViewSceneImg=(ImageView) convertView.findViewById(R.id.id_iv_morscene_gridview_item);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// The last position is the custom cell and every other position maps to the same vector
		// index, e.g. with 3 scenes positions 0 to 2 are scenes and 3 is the custom cell.
		if(position==(getCount()-1)){
			holder.textViewSceneName.setText("自定义");
			// A recycled scene cell turns into the custom cell because both its text and its
			// background are overwritten here.
			holder.imageViewSceneImg.setBackground(context.getResources().getDrawable(R.drawable.scene_add_more));
			
		}else{
			holder.textViewSceneName.setText(vectorMoreScene.get(position).getSceneName());
		
			BitmapUtil bitmapUtil = new BitmapUtil();
			// Scene cells get their icon from the unselected icon URL, loaded from the scene image
			// path with the shared cache.
			bitmapUtil.showWebImageBg(holder.imageViewSceneImg,vectorMoreScene.get(position).getUnSelectedIcon(),FileManager.getScreneImgPath(), mapImg);
		}
		return convertView;
	}
	
	class Holder{
		TextView textViewSceneName;
		ImageView imageViewSceneImg; 
	}
	
}
