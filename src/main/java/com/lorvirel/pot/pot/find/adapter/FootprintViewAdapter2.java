/*
 * Supplies the picture strip inside one footprint wall row. Every ArticlePic gets its own view,
 * built in the constructor with its image load already started, and getView hands back the stored
 * view for the position rather than recycling convertView. The views sit in viewList in the same
 * order as listArticlePic, and images go through the shared soft-reference cache under the
 * find-image path.
 */
package com.lorvirel.pot.pot.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.pot.find.entiry.ArticlePic;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

public class FootprintViewAdapter2 extends BaseAdapter{
	
	public static final String TAG = "FootprintViewAdapter2";
	private ArrayList<View> viewList;
	private Context context;
	private ArrayList<ArticlePic> listArticlePic;
	public Map<String, SoftReference<Bitmap>> mapImg;

	public FootprintViewAdapter2(Context context,ArrayList<ArticlePic> listArticlePic,Map<String, SoftReference<Bitmap>> mapImg){
		this.context = context;
		this.listArticlePic = listArticlePic;
		this.mapImg = mapImg;
		initViewList();
	}

	@Override
	public int getCount() {
		return listArticlePic.size();
	}

	@Override
	public Object getItem(int position) {
		return listArticlePic.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private void initViewList(){
		viewList = new ArrayList<>();
		ArticlePic articlePic;
		for (int i = 0; i < listArticlePic.size(); i++) {
			articlePic = listArticlePic.get(i);
			addViewFromBottom(articlePic);
		}
	}

	/**
	 * Appends only to viewList. getView indexes viewList with positions counted from
	 * listArticlePic, so a caller adding here must keep the same picture at the same index in that
	 * list.
	 */
	public void addViewFromBottom(ArticlePic articlePic){
		viewList.add(getViewWallItem(articlePic));
	}
	
	public void addViewFromHead(ArticlePic articlePic){
		viewList.add(0,getViewWallItem(articlePic));
	}
	
	@SuppressLint("InflateParams")
	private View getViewWallItem(ArticlePic articlePic){
		HolderGvidView holderGvidView;
		holderGvidView = new HolderGvidView();
		View convertView = LayoutInflater.from(context).inflate(R.layout.relativelayout_footprint_view_item2,null);
		holderGvidView.imageView = (ImageView) convertView.findViewById(R.id.id_iv_chscrollview_wall_item);
		convertView.setTag(holderGvidView);
		BitmapUtil bitmapUtil = new BitmapUtil();
		// Starts the small-picture load as soon as the view is built, passing 200 and 200 to the
		// compressing loader. As a result, every picture in the list is requested at construction
		// rather than when it scrolls into view.
		bitmapUtil.showWebImageSrcForCompress(holderGvidView.imageView, articlePic.getSmallPicUrl(), FileManager.getFindImgPath(), mapImg,200,200); 
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return viewList.get(position);
	}

	class HolderGvidView {
		ImageView imageView;
	}
	
}
