/*
 * Builds one row view for each Footprint when the adapter is created, and getView returns those
 * same views, so rows are never recycled. Each row shows the footprint text, its release time and
 * a disabled grid of up to three thumbnails. A radio icon is drawn unselected and cannot be
 * clicked. The bitmap map passed in is shared with every nested grid adapter, so a thumbnail
 * loaded once can be reused across rows. addViewFromBottom and addViewFromHead build one more row
 * and insert it into the view list.
 */
package com.lorvirel.pot.pot.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.view.NoScrollGridView;
import com.lorvirel.pot.pot.find.entiry.ArticlePic;
import com.lorvirel.pot.pot.find.entiry.Footprint;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

public class CreateGalleryAdapter extends BaseAdapter {
	
	public static  final String TAG = "CreateGalleryAdapter";//输出log时使用的TAG
	
	private ArrayList<Footprint> listFootprint;
	private Context context;
	/**
	 * Never filled in this class; it only backs the placeholder grid adapter that each row gets
	 * before its footprint's own pictures are checked.
	 */
	private ArrayList<ArticlePic> imgList;                          //内容中包含的图片列表
	/**
	 * getView reads this list by position, so its order has to match the footprint order.
	 */
	private ArrayList<View> viewList;//显示的Item列表
	/**
	 * Soft-referenced bitmaps keyed by string, handed unchanged to every FootprintGridViewAdapter
	 * this class creates.
	 */
	public Map<String,SoftReference<Bitmap>> mapImg;      
	public  interface LItemClickListener{
         void onClick(View View,Footprint fm);
    }
	
	public CreateGalleryAdapter(Context context,ArrayList<Footprint> listFootprint,Map<String,SoftReference<Bitmap>> mapImg){
		this.context = context;
		this.listFootprint = listFootprint;
		imgList = new ArrayList<ArticlePic>();
		this.mapImg = mapImg;
		// Must run after imgList and mapImg are assigned, because getViewFootprint reads both
		// while building each row.
		initViewList();
	}
	
	//将足迹@Footprint,转换为view@viewList,方便显示
	private void initViewList(){
		viewList = new ArrayList<View>();
		// Walks the list in order, so view i is built from footprint i.
		for(int i=0;i<listFootprint.size();i++){
			Footprint fp = listFootprint.get(i);
			addViewFromBottom(fp);
		}
	}
	
	/**
	 * 在列表的尾部添加一条新足迹
	 * @param fp:要添加的@Footprint
	 */
	public void addViewFromBottom(Footprint fp){
		viewList.add(getViewFootprint(fp));
	}
	
	/**
	 * 在列表的头部添加一条新足迹
	 * @param fp:要添加的@Footprint
	 */
	public void addViewFromHead(Footprint fp){
		// Inserting at index 0 moves every existing view down one position.
		viewList.add(0,getViewFootprint(fp));
	}
	/**
	 * Stored as the row's tag, but each row is built once and never rebound, so nothing reads it
	 * back here.
	 */
	class Holder{
		ImageView ivCheck;
		FrameLayout flPicContent;
		TextView  tvContent;
		TextView  tvTime;
		NoScrollGridView gridView;
		FootprintGridViewAdapter gridViewAdapter;
		ImageView ivItemBtn;
		LinearLayout llItem;
	}
	
	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	private View getViewFootprint(final Footprint fm){
		Holder holder = new Holder() ;
		// Inflating with a null parent means the root's layout params are not resolved against a
		// parent, which is why InflateParams is suppressed.
		View convertView = LayoutInflater.from(context).inflate(R.layout.relativelayout_create_gallery_item, null);
		holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.id_gridview_create_gallery_item);
    	holder.tvContent = (TextView) convertView.findViewById(R.id.id_tv_create_gallery_item_content);
    	holder.tvTime = (TextView) convertView.findViewById(R.id.id_tv_create_gallery_item_time);
    	holder.ivCheck = (ImageView) convertView.findViewById(R.id.id_iv_create_gallery_item);
    	holder.llItem = (LinearLayout) convertView.findViewById(R.id.id_ll_gallery_item_content);
    	// Placeholder adapter over the empty imgList, so the notifyDataSetChanged call below has a
    	// target even when the footprint has no pictures.
    	holder.gridViewAdapter = new FootprintGridViewAdapter(context, imgList,true,mapImg);
		holder.flPicContent = (FrameLayout) convertView.findViewById(R.id.id_framelayout_create_gallery_item);
		convertView.setTag(holder);
		holder.flPicContent.setVisibility(View.GONE);
		 holder.tvTime.setText("00:00");
	      // Text and grid are made non-clickable, unpressed and disabled so their cells do not
	      // react to taps.
	      holder.tvContent.setClickable(false);
	      holder.gridView.setClickable(false);
	      holder.gridView.setPressed(false);
	      holder.gridView.setEnabled(false);
		holder.ivCheck.setClickable(false);
		holder.ivCheck.setBackground(BitmapUtil.resId2BitmapDrawable(R.drawable.common_radio_unselect));
		  
	      holder.tvContent.setText(fm.getArticleContent());
		  holder.tvTime.setText(fm.getReleaseDate());
		  // Only a non-null, non-empty picture list gets a real grid adapter. With isThree set to
		  // true, five pictures show as three thumbnails.
		  if(fm.getArticlePicList()!= null&&fm.getArticlePicList().size() != 0){
	    	 holder.gridViewAdapter = new FootprintGridViewAdapter(context, fm.getArticlePicList(), true, mapImg);
	    	 holder.gridView.setAdapter(holder.gridViewAdapter);
	    	 holder.flPicContent.setVisibility(View.VISIBLE);
	      }else{
	    	  holder.flPicContent.setVisibility(View.GONE);
	      }
		  // On the no-picture path this refreshes the placeholder adapter, which was never
		  // attached to the grid.
		  holder.gridViewAdapter.notifyDataSetChanged();
		return convertView;
	}
	

	@Override
	public int getCount() {
		// getView indexes viewList with the same position, so both lists need the same length.
		return listFootprint.size();
	}

	@Override
	public Object getItem(int position) {
		return listFootprint.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
          // Ignores convertView and returns the prebuilt view, so each position always gets the
          // same View object.
          View view = viewList.get(position);
          return view;
      }

}
