/*
 * Shows a footprint's picture thumbnails in a grid, optionally capped at three. Each small picture
 * is loaded compressed to 300 by 300 through BitmapUtil with the shared bitmap map. A tap either
 * calls the listener set through setMyOnclickListener with the tapped position, or, when none is
 * set, opens BigPictureActivity over the large-picture URLs starting at that position. The
 * listener is read at tap time, so setting it after cells exist still takes effect.
 */
package com.lorvirel.pot.pot.find.adapter;

import android.app.Activity;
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
import com.lorvirel.pot.common.view.BigPictureActivity;
import com.lorvirel.pot.pot.find.entiry.ArticlePic;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * 足迹带有图片GridView列表适配器
 *
 */
public class FootprintGridViewAdapter extends BaseAdapter {
	
public  static final String TAG = "FootprintGridViewAdapter";//输出log时使用的TAG
	
	private ArrayList<ArticlePic> listArticlePic;
	private Context context;
	private MyOnclickListener my; 
	public Map<String,SoftReference<Bitmap>> mapImg;      
	private boolean isThree = false;    //最多显示3张图片
    /**
     * 构造函数
     * @param context
     * @param listArticlePic
     * @param isThree
     * @param mapImg
     */
	public FootprintGridViewAdapter(Context context,ArrayList<ArticlePic> listArticlePic,boolean isThree,Map<String,SoftReference<Bitmap>> mapImg){
		this.context = context;
		this.listArticlePic = listArticlePic;
		this.isThree = isThree;
		this.mapImg = mapImg;
	}
	@Override
	public int getCount() {
		 // With isThree, two pictures give 2 cells and five pictures give 3. Without it, every
		 // picture gets a cell.
		 if(isThree){
	    		if(listArticlePic.size()<3){
	    			return listArticlePic.size();
	    		}else{
	    			return 3;
	    		}
	    	}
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderGvidView holderGvidView;
		if(convertView == null){
			holderGvidView = new HolderGvidView();
			convertView = LayoutInflater.from(context).inflate(R.layout.relativelayout_footprint_gridview_item, null);
			holderGvidView.imageView = (ImageView) convertView.findViewById(R.id.id_iv_gridview_item);
			convertView.setTag(holderGvidView);
		}else{
			holderGvidView = (HolderGvidView) convertView.getTag();
		}
		// The tag is replaced on every bind, so a recycled cell always carries the URL of the
		// picture it now shows.
		holderGvidView.imageView.setTag(listArticlePic.get(position).getSmallPicUrl());
		
		BitmapUtil bitmap = new BitmapUtil();//图片显示方式的工具类
		bitmap.showWebImageSrcForCompress(holderGvidView.imageView, listArticlePic.get(position).getSmallPicUrl(), FileManager.getFindImgPath(), mapImg, 300, 300);
		
		holderGvidView.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, the URL list is built from every picture, not just the shown
				// cells. Tapping the second of five opens at index 1 with five URLs. context must
				// be an Activity for the cast, and 100 is the request code passed.
				if(my == null){
			    	ArrayList<String> list = new ArrayList<String>();
			    	for (int i = 0; i < listArticlePic.size(); i++) {
						list.add(listArticlePic.get(i).getBigPicUrl());
					}
			    	BigPictureActivity.gotoForResult((Activity) context, 100, list, position, true);
				}else{
					my.onclick(position);
				}
			}
		});
		
		return convertView;
	}
	 private class HolderGvidView{
		ImageView imageView ;
	 }
	 
	 public void setMyOnclickListener(MyOnclickListener my){
		 this.my = my;
	 }
	 public interface MyOnclickListener{
		 public void onclick(int position);
	 }
}
