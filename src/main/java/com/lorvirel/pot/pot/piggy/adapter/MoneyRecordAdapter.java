/*
 * Shows a timeline of saving records. Instead of recycling rows, it builds one fully bound View
 * per TimeLine up front in initViewList, or later through addViewFromBottom and addViewFromHead.
 * getView returns the prebuilt view for the position. Each view shows the amount, date, title and
 * a scene icon found through AccountFileOp, plus optional article text and a photo grid. Year
 * labels start hidden, and showYear, run by myNotifyDataSetChanged before notifying, turns them
 * on. timeLineList and viewList must stay index-aligned, because getCount reads the first and
 * getView the second.
 */
package com.lorvirel.pot.pot.piggy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.DateUtil;
import com.lorvirel.pot.common.view.NoScrollGridView;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;
import com.lorvirel.pot.pot.piggy.entiry.TimeLine;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MoneyRecordAdapter extends BaseAdapter {
	public static final String TAG = "MoneyRecordAdapter";
	private Context context;
	private ArrayList<TimeLine> timeLineList;
	private LayoutInflater inflater;
	/**
	 * Bitmap cache shared with the caller and handed to every photo grid adapter this class
	 * creates.
	 */
	public Map<String, SoftReference<Bitmap>> mapImg;
	private boolean isAddTop = false;
	private ArrayList<View> viewList;
	/**
	 * Scratch map from a year string to the latest date seen for it during one showYear pass.
	 */
	private HashMap<String, Date> strYearMap;
	private String strYear;
	private Date date;

	@SuppressWarnings("unchecked")
	public MoneyRecordAdapter(Context context, ArrayList<TimeLine> arrayList,Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.timeLineList = arrayList;
		inflater = LayoutInflater.from(context);
		this.mapImg = mapImg;
		strYearMap = new HashMap();
		initViewList();
	}
	
	/**
	 * Rebuilds viewList from scratch, dropping any views added earlier; a null or empty list
	 * leaves viewList empty.
	 */
	public void initViewList(){
		viewList = new ArrayList<View>();
		if(timeLineList==null||timeLineList.size()==0){
			return;
		}
		
		// Appends in list order, so view i always belongs to TimeLine i.
		for(int i=0;i<timeLineList.size();i++){
			TimeLine timeLine = timeLineList.get(i);
			
			addViewFromBottom(timeLine);
		}
	}
	
	@Override
	public int getCount() {
		return timeLineList.size();
	}

	@Override
	public Object getItem(int position) {
		return timeLineList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each position always gets its own prebuilt view and memory
		// grows with the number of records.
		View view = viewList.get(position);
		
		if(viewList!=null&&viewList.size() >0){
			// Only the last row hides its second point image, e.g. with 5 views only position 4
			// hides it; this is set on every bind because adding rows changes which one is last.
			if(position == viewList.size()-1){
				view.findViewById(R.id.id_imageview_point2).setVisibility(View.GONE);
			}else{
				view.findViewById(R.id.id_imageview_point2).setVisibility(View.VISIBLE);
			}
		}
		
		
		return view;
	}
	
	// 移除所有
	public void removeAllItem() {
		// Only viewList is cleared; the caller must empty timeLineList as well, or getCount and
		// getView fall out of step.
		viewList.clear();
	}

	// 底部
	public void addViewFromBottom(TimeLine timeLine) {
		// The view is built at once, so the scene lookup and image loading happen at add time, not
		// when the row scrolls into view.
		viewList.add(getViewTimeLine(timeLine));;
		isAddTop = false;
	}
	
	// 头部
	public void addViewFromHead(TimeLine timeLine) {
		isAddTop = true;
		// Inserting at 0 shifts every existing view's index by one, so the caller must insert the
		// matching TimeLine at index 0 of its list too.
		viewList.add(0, getViewTimeLine(timeLine));;
	}
	
	/**
	 * Inflates and fully binds a new row; the optional parts start hidden and are shown only when
	 * the record has content for them.
	 */
	public View getViewTimeLine(TimeLine timeLine){
		View convertView = inflater.inflate(R.layout.activity_piggy_record_listview_item, null);
		Holder holder = new Holder();
		holder.textViewItemTime = (TextView) convertView.findViewById(R.id.id_tv_pig_record_item_time);
		holder.imageViewItemTitleImage = (ImageView) convertView.findViewById(R.id.id_iv_pig_record_item_left_img);
		holder.textViewItemTitle = (TextView) convertView.findViewById(R.id.id_tv_pig_record_item_title);
		holder.textViewItemMoney = (TextView) convertView.findViewById(R.id.id_tv_pig_record_item_money);
		holder.textViewItemContent = (TextView) convertView.findViewById(R.id.id_tv_pig_record_item_info);
		holder.llItemImageContainer = (LinearLayout) convertView.findViewById(R.id.id_ll_pig_record_item_image_container);
		holder.llItemSceneInfo = (LinearLayout) convertView.findViewById(R.id.id_ll_piggy_scene_info);
		holder.nsGridView =(NoScrollGridView) convertView.findViewById(R.id.id_gridview_money_record);
		holder.tvYear=(TextView) convertView.findViewById(R.id.id_tv_pig_record_item_year);
		
		// 初始化一些
		holder.textViewItemContent.setText("");
		// The year label always starts hidden here; only showYear turns it on.
		holder.tvYear.setVisibility(View.GONE);
		holder.llItemSceneInfo.setVisibility(View.GONE);
		holder.textViewItemContent.setVisibility(View.GONE);
		holder.llItemImageContainer.setVisibility(View.GONE);
		
		holder.textViewItemMoney.setText(timeLine.getAmount());
		holder.textViewItemTime.setText(DateUtil.getStringDate2(timeLine.getLogDate()));
		holder.tvYear.setText(DateUtil.getYear(timeLine.getLogDate()));
		holder.textViewItemTitle.setText(timeLine.getText());
		
		BitmapUtil bitmapUtil = new BitmapUtil();
		AccountFileOp accountFileOp = new AccountFileOp();
		// Looks up the scene by the local view id and the record's scene id; its unselected icon
		// becomes the row image.
		SceneInfo sceneInfo = accountFileOp.getSceneInfo(accountFileOp.getLocalViewId(),timeLine.getSceneId());
		bitmapUtil.showWebImageBg(holder.imageViewItemTitleImage,sceneInfo.getUnSelectedIcon(),FileManager.getScreneImgPath(), mapImg);
		
		// The text "null" counts as no content; either article text here or photos below make the
		// scene info block visible.
		if(!timeLine.getArticleContent().isEmpty()&&!timeLine.getArticleContent().equals("null")){
			holder.textViewItemContent.setText(timeLine.getArticleContent());
			holder.textViewItemContent.setVisibility(View.VISIBLE);
			
			holder.llItemSceneInfo.setVisibility(View.VISIBLE);
		}
		
		// A non-empty picture count must be numeric; a positive one, e.g. "2", shows the grid
		// filled from getPicList through a new MoneyRecordPicAdapter that shares mapImg.
		if(!timeLine.getPicCount().isEmpty()&&Integer.valueOf(timeLine.getPicCount())>0){
			holder.llItemSceneInfo.setVisibility(View.VISIBLE);
			holder.llItemImageContainer.setVisibility(View.VISIBLE);
			NoScrollGridView.setItemWidth(context, holder.nsGridView, null);
			MoneyRecordPicAdapter picAdapter = new MoneyRecordPicAdapter(context,timeLine.getPicList(),mapImg);
			holder.nsGridView.setAdapter(picAdapter);
			picAdapter.notifyDataSetChanged();
		}
		
		return convertView;
	}

	private class Holder {
		TextView textViewItemTime; // 时间 *
		TextView textViewItemTitle; // 条目标题 *
		TextView textViewItemMoney; // 金额 *

		LinearLayout llItemImageContainer; // 图片的整个控件
		LinearLayout llItemSceneInfo;
		NoScrollGridView nsGridView; // 照片griview

		ImageView imageViewItemTitleImage; // 条目标题图片 *
		TextView textViewItemContent; // 内容
		TextView tvYear; // 年份
	}

	public void showYear(){
		// Does nothing when either list is empty.
		if(timeLineList.size()<=0||viewList.size()<=0){
			// 暂无
		}else{
			
		  for(int i=0;i<timeLineList.size();i++){
			  
			  // A year seen for the first time gets its label shown. For example, entries from May
			  // and January of one year, then December of the previous year: May shows, January
			  // hides because May is later, and December starts a new year and shows. This gives
			  // one label per year when the list runs newest first.
			  if(strYearMap.containsKey(DateUtil.getYear(timeLineList.get(i).getLogDate()))){
				  viewList.get(i).findViewById(R.id.id_tv_pig_record_item_year).setVisibility(View.GONE);
				  
				  // An entry later than the stored date for its year is shown and becomes the new
				  // stored date, so a list in ascending order shows the label on every entry.
				  if(strYearMap.get(DateUtil.getYear(timeLineList.get(i).getLogDate())).getTime()<DateUtil.stringToDate2(timeLineList.get(i).getLogDate()).getTime()){
					  strYearMap.put(DateUtil.getYear(timeLineList.get(i).getLogDate()), DateUtil.stringToDate2(timeLineList.get(i).getLogDate()));
					  viewList.get(i).findViewById(R.id.id_tv_pig_record_item_year).setVisibility(View.VISIBLE);
				  }
				  
			  }else{
				  viewList.get(i).findViewById(R.id.id_tv_pig_record_item_year).setVisibility(View.VISIBLE);
				  strYearMap.put(DateUtil.getYear(timeLineList.get(i).getLogDate()), DateUtil.stringToDate2(timeLineList.get(i).getLogDate()));
			  }
		  }
		  
		  // Cleared so the next pass starts with no years seen.
		  strYearMap.clear();
		  
		}
	}
	
	/**
	 * showYear runs before notifyDataSetChanged so the year labels are already set when the list
	 * asks for its rows.
	 */
	public void myNotifyDataSetChanged(){
		showYear();
		notifyDataSetChanged();
	}
	
}
