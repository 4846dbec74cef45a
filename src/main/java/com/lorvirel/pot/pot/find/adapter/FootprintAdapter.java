/*
 * Builds one row view for each Footprint in advance and returns those views from getView, so every
 * row keeps its own listeners. Each row shows content, like and comment counts, release time, a
 * review-status label with icon, and an optional grid of up to three pictures. Taps on content,
 * like, comment, the essence-application control and share are forwarded to the hosting
 * FootprintsActivity along with the row's Footprint. The view list can be appended at either end,
 * emptied, or trimmed by index. getCount follows viewList, so any change shows up after
 * notifyDataSetChanged.
 */
package com.lorvirel.pot.pot.find.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.view.NoScrollGridView;
import com.lorvirel.pot.pot.find.entiry.Footprint;
import com.lorvirel.pot.pot.find.view.FootprintsActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * 足迹列表适配器
 *
 */
public class FootprintAdapter extends BaseAdapter {
	/**
	 * Static, so one flag covers every row of every instance. It is cleared before each like
	 * request, so further like taps are dropped until it is set true again.
	 */
	public  static boolean isHuaClickable = true;  	//是否能够点赞
	/**
	 * Static and shared like isHuaClickable; within this class it is only ever cleared, just
	 * before an essence request.
	 */
	public  static boolean isJingClickable = true;  //是否能够申请精华
	private ArrayList<Footprint> listFootprint;
	public Map<String,SoftReference<Bitmap>> mapImg;
	private FootprintsActivity context;
	
	/**
	 * Public and read directly by getView, so its order is the display order.
	 */
	public ArrayList<View> viewList;

	/**
	 * 构造函数
	 * @param context
	 * @param list
	 * @param mapImg
	 */
	public FootprintAdapter(FootprintsActivity context, ArrayList<Footprint> list,Map<String,SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.listFootprint = list;
		this.mapImg =mapImg;
		initViewList();
	}

	//将足迹@Footprint,转换为view@viewList,方便显示
	private void initViewList(){
		viewList = new ArrayList<View>();
		if(listFootprint.size()>0){
			for(int i=0;i<listFootprint.size();i++){
				Footprint fp = listFootprint.get(i);
				addViewFromBottom(fp);
			}
		}
	}
	
	/**
	 * 根据足迹的索引值,取出相应的足迹view
	 * @param index:@Footprint的Index
	 */
	public void rmoveView(int index){
		// Removes only the view; listFootprint keeps its entry. The index must be in range, or
		// ArrayList throws IndexOutOfBoundsException.
		viewList.remove(index);
	}

	/**
	 * 清除所有@View
	 */
	public void removeAllItem(){
		// Empties only the view list, so getCount drops to 0 while listFootprint keeps its
		// entries.
		viewList.clear();
	}

	/**
	 * 根据足迹Id,从视图列表中删除视图
	 * @param articleId:要删除的足迹id
	 */
	public void rmoveView(String articleId){
		for(int i=0;i<listFootprint.size();i++){
			if(!articleId.equals(listFootprint.get(i).getArticleId())){
				listFootprint.remove(viewList.size()-i-1);
				viewList.remove(i);
			}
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
		// Inserting at index 0 moves every existing row down one position.
		viewList.add(0,getViewFootprint(fp));
	}

	@SuppressLint("InflateParams")
	private View getViewFootprint(final Footprint fm){
		Holder holder = new Holder();
		View convertView = LayoutInflater.from(context).inflate(R.layout.relativelayout_footprint_item, null);
		 holder.llContent = (LinearLayout) convertView.findViewById(R.id.id_ll_footprint_item_content);
		 holder.llHua = (LinearLayout) convertView.findViewById(R.id.id_ll_footprint_item_hua);
		 holder.llComment = (LinearLayout) convertView.findViewById(R.id.id_ll_footprint_item_comment);
		 holder.llJingHua = (LinearLayout) convertView.findViewById(R.id.id_ll_footprint_item_jinghua);
		 holder.llShare = (LinearLayout) convertView.findViewById(R.id.id_ll_footprint_item_share);
		 holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.id_gridview_footprint_item);
		 holder.tvCotent = (TextView) convertView.findViewById(R.id.id_tv_footprint_item_content);
		 holder.tvHuaNum = (TextView) convertView.findViewById(R.id.id_tv_footprint_item_hua_num);
		 holder.tvCommentNum = (TextView) convertView.findViewById(R.id.id_tv_footprint_item_comment_num);
		 holder.tvJingHua = (TextView) convertView.findViewById(R.id.id_tv_footprint_item_jinghua);
		 holder.tvTime = (TextView) convertView.findViewById(R.id.id_tv_footprint_item_time);
		 holder.ivHua = (ImageView) convertView.findViewById(R.id.id_iv_footprint_item_hua);
		 holder.ivJing = (ImageView) convertView.findViewById(R.id.id_iv_footprint_item_jing);
	
		 holder.gridView.setVisibility(View.GONE);
		 holder.gridView.setClickable(false);
		 holder.gridView.setPressed(false);
		 holder.gridView.setEnabled(false);
	
		 holder.tvHuaNum.setText("0");
		 holder.tvCommentNum.setText("0");
		 // Immediately overwritten by the string resource on the next line, which is the default
		 // label for any review status not matched below.
		 holder.tvJingHua.setText("");
		 holder.tvJingHua.setText(R.string.STR_FIND_ZUJI_APPLY_JINGHUA);
		 holder.tvTime.setText("00:00");
		 
	
		 holder.tvCotent.setText(fm.getArticleContent());
		 holder.tvHuaNum.setText(fm.getLikeNum());
		 holder.tvCommentNum.setText(fm.getDiscussNum());
		 
		 // The essence control starts non-clickable with the unselected icons. The status checks
		 // below then adjust the label, the icon and whether it can be clicked.
		 holder.llJingHua.setClickable(false);
				 holder.ivJing.setBackground(context.getResources().getDrawable(R.drawable.png_find_jing));
			     holder.ivHua.setBackground(context.getResources().getDrawable(R.drawable.png_find_hua));
				 // Status "01" and "02" each set a fixed label and keep the control non-clickable,
				 // and "02" also switches to the selected icon. Only "03" makes it clickable; any
				 // other value keeps the defaults.
				 if("01".equals(fm.getReviewStatus())){
					holder.tvJingHua.setText("审核中");
					holder.llJingHua.setClickable(false);
				 }else if("02".equals(fm.getReviewStatus())){
				      holder.llJingHua.setClickable(false);
				      holder.tvJingHua.setText("精华");
				      holder.ivJing.setBackground(context.getResources().getDrawable(R.drawable.png_find_jing_selected));
				 }else if("03".equals(fm.getReviewStatus())){
				      holder.tvJingHua.setText("申请精华");
				      holder.llJingHua.setClickable(true);
				 }
				 // Only the exact string "1" switches to the selected like icon; any other value,
				 // including null, keeps the default.
				 if("1".equals(fm.getIsLike())){
				     holder.ivHua.setBackground(context.getResources().getDrawable(R.drawable.png_find_hua_selected));
				 }
		     
		 
		  holder.tvTime.setText(fm.getReleaseDate());
		  // The grid is shown only for a non-empty picture list. isThree set to true caps it at
		  // three thumbnails.
		  if(fm.getArticlePicList()!= null&&fm.getArticlePicList().size() != 0){
	    	 holder.gridViewAdapter = new FootprintGridViewAdapter(context, fm.getArticlePicList(), true, mapImg);
	    	 holder.gridView.setAdapter(holder.gridViewAdapter);
	    	 holder.gridView.setVisibility(View.VISIBLE);
	    	 // Setting this listener replaces the grid's default full-screen viewer. Tapping a
	    	 // thumbnail now opens the footprint content, the same as tapping the text.
	    	 holder.gridViewAdapter.setMyOnclickListener(new FootprintGridViewAdapter.MyOnclickListener() {
				
				@Override
				public void onclick(int position) {
					context.contentClick(fm);
				}
			});
	      }else{
	    	  holder.gridView.setVisibility(View.GONE);
	     }
		  holder.llContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.contentClick(fm);
				}
			});
			
			holder.llHua.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The shared flag is cleared before calling the activity, so a quick second
					// tap on any row is ignored.
					if(isHuaClickable){
						isHuaClickable = false;
						context.huaClick(fm,v);
					}
				}
			});
			
			holder.llComment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.commentClick(fm);
				}
			});
			holder.llJingHua.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The status is read again when the tap happens, so the check uses fm's value
					// at that moment rather than the one seen when the row was built.
					if("03".equals(fm.getReviewStatus())){
						isJingClickable = false;
						context.jingHuaClick(fm,v);
					}
				}
			});
			
			holder.llShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.shareClick(fm);
				}
			});
		return convertView;
	}
	
	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row View, not the Footprint.
		return viewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
          return viewList.get(position);
    }
	
	private class Holder{
		 LinearLayout llContent;
		 LinearLayout llHua;
		 LinearLayout llComment;
		 LinearLayout llJingHua;
		 LinearLayout llShare;
		 TextView tvCotent;
		 TextView tvHuaNum;
		 TextView tvCommentNum;
		 TextView tvJingHua;
		 TextView tvTime;
		 NoScrollGridView gridView;
		 FootprintGridViewAdapter gridViewAdapter;
		 ImageView ivHua;
		 ImageView ivJing;
	}
}
