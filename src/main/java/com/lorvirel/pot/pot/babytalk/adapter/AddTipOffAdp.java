/*
 * Feeds a horizontal list of picture cells, one per ArticleLisety, each showing the item's
 * bigPicUrl through BitmapUtil.showWebImageBg. When the list is empty it still reports a single
 * cell, and that cell shows the Pot's headImgUrl instead; a null list reports no cells. Recycled
 * rows keep their ImageView in a ViewHolder stored as the view tag.
 */
package com.lorvirel.pot.pot.babytalk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.pot.babytalk.entiry.ArticleLisety;
import com.lorvirel.pot.pot.babytalk.entiry.Pot;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

/**添加图片的适配器**/
public class AddTipOffAdp extends BaseAdapter {
	
	private Context context;
	
	private ArrayList<ArticleLisety> picList;
	
	private Pot pot;
	
	/**
	 * Image map supplied by the caller, held by reference and passed into every showWebImageBg
	 * call, so it is shared with whoever created the adapter.
	 */
	public Map<String, SoftReference<Bitmap>> mapImg;
	
	private BitmapUtil bitmap=new BitmapUtil();

	@Override
	public int getCount() {
		// A null list gives 0 cells, an empty list gives 1 placeholder cell, and otherwise there
		// is one cell per picture; e.g. null, size 0 and size 3 yield 0, 1 and 3.
		return picList == null ? 0 : picList.size() == 0 ? 1 : picList.size();
	}

	@Override
	public Object getItem(int position) {
		return picList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {

		if (converView == null) {
			converView = View.inflate(context,
					R.layout.listview_addtipoff_horiztial_item, null);
		}
		
		ViewHolder holder = ViewHolder.getHolder(converView);
		// Branches on list size rather than position: with an empty list, the single placeholder
		// cell at position 0 takes the pot image.
		if(picList.size()>0){
			ArticleLisety al = picList.get(position);
			bitmap.showWebImageBg(holder.img, al.bigPicUrl, FileManager.getChangeImgPath(), mapImg);
		}else{
			bitmap.showWebImageBg(holder.img, pot.headImgUrl, FileManager.getChangeImgPath(), mapImg);
		}
		
		return converView;
	}
	
	public AddTipOffAdp(Context context, ArrayList<ArticleLisety> picList,Pot pot, Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.picList = picList;
		this.pot = pot;
		this.mapImg = mapImg;
	}
	
	static class ViewHolder {
		ImageView img;
		public ViewHolder(View converview) {
			img = (ImageView) converview.findViewById(R.id.addtipoff_img);
		}

		public static ViewHolder getHolder(View converView) {
			ViewHolder holder = (ViewHolder) converView.getTag();
			if (holder == null) {
				holder = new ViewHolder(converView);
				converView.setTag(holder);
			}
			return holder;
		}

	}

}
