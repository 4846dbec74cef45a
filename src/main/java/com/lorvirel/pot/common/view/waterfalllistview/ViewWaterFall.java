/*
 * Supplies item views to the XWaterFall base from a list of FireArticles. getView inflates a fresh
 * item layout per position, fills its text fields from the article and starts image loads through
 * BitmapUtil, which all share the mapImg soft-reference cache. getChildHeight builds and measures
 * a separate view to report an item's height. Item clicks are forwarded with their position to the
 * registered OnWFItemClickListener.
 */
package com.lorvirel.pot.common.view.waterfalllistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.view.CustomImageView;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.pot.find.entiry.FireArticles;
import com.lorvirel.pot.pot.main.AppEnvironment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

public class ViewWaterFall extends XWaterFall {

	private String TAG = "ImageWaterFall";
	private LayoutInflater inflater;
	private int screenWidth = 0;
	private int itemHeight = 0;
	private Context context;
	
	private ArrayList<FireArticles> fireArticleList;
	
	/**
	 * Bitmap cache passed to every BitmapUtil load so repeated images can be reused; soft
	 * references let the runtime reclaim them under memory pressure.
	 */
	public Map<String,SoftReference<Bitmap>> mapImg;
	public static final int MAX_ADD_NUM = 12;

	public ViewWaterFall(Context context, ArrayList<FireArticles> fireArticleList,Map<String,SoftReference<Bitmap>> mapImg) {
		super(context, 2, 0);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.fireArticleList = fireArticleList;
		this.mapImg = mapImg;
		screenWidth = AppEnvironment.getIntance(context).screen_width;
	}

	@Override
	public View getView(int position) {
		// A new view is inflated on every call, and the null parent means no layout params come
		// from a container.
		final View view = inflater.inflate(R.layout.linearlayout_footprint_wall_info_item,
				null);
		CustomImageView iv = (CustomImageView) view
				.findViewById(R.id.id_iv_find_zuji_wall_info_item);

		TextView tvConment = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_info_item);
		TextView tvTime = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_info_item_time);
		TextView tvNickName = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_info_item_name);
		TextView tvGroupName = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_info_item_group);
		TextView tvRedPakageNum = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_bag_num);

		RoundImageView ivHead = (RoundImageView) view
				.findViewById(R.id.id_iv_find_zuji_wall_item_head_image);

		// Copied into a final local so the click listener can capture it.
		final int i = position;
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checked at click time, so a listener set after the view was built still receives
				// clicks.
				if (clickListener != null) {
					clickListener.onItemCilck(view, i);
				}
			}
		});

		// Placeholder values stay when the list is empty; otherwise they are overwritten from the
		// article at position, which must then be a valid index.
		tvConment.setText("");
		tvTime.setText("2016/11/14/ 12:01");
		tvNickName.setText("");
		tvGroupName.setText("");
		tvRedPakageNum.setText("0");
		BitmapUtil bitmapUtil = new BitmapUtil();
		if (fireArticleList.size() > 0) {
			// The main picture is requested at 300 by 300 and the avatar below at 30 by 30, both
			// stored under the find-image path.
			bitmapUtil.showWebImageSrcForCompress(iv,fireArticleList.get(position)
					.getSmallPicUrl(), FileManager.getFindImgPath(),mapImg,300,300);
			bitmapUtil.showWebRoundImageSrcForCompress(ivHead, fireArticleList.get(position)
					.getWxHeadPic(), FileManager.getFindImgPath(),mapImg,30,30);
			
			tvConment.setText(fireArticleList.get(position).getArticleContent());
			tvNickName.setText(fireArticleList.get(position).getNickName());
			tvGroupName.setText(fireArticleList.get(position).getGroupName());
			tvTime.setText(fireArticleList.get(position).getReleaseDate());
			tvRedPakageNum.setText(fireArticleList.get(position).getRedPakageNum());
		}

		return view;
	}

	@Override
	public int getContentChildCount() {
		return fireArticleList.size();
	}

	@Override
	public int getNewChildNum() {
		// Fixed count handed to the base class regardless of the list size.
		return 30;
	}

	@Override
	public void onScrollToBottom() {
		// Reaching the bottom only refreshes from the current list; no new articles are fetched
		// here.
		this.notifyDataSetChanged();
	}
	
	@Override
	public Object getMark(int position) {
		return fireArticleList.get(position);
	}

	@Override
	protected void onRecycleView(int position, View view) {
		CustomImageView iv = (CustomImageView) view
				.findViewById(R.id.id_iv_find_zuji_wall_info_item);

		TextView tvConment = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_info_item);
		TextView tvTime = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_info_item_time);
		TextView tvNickName = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_info_item_name);
		TextView tvGroupName = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_info_item_group);
		TextView tvRedPakageNum = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_bag_num);

		RoundImageView ivHead = (RoundImageView) view
				.findViewById(R.id.id_iv_find_zuji_wall_item_head_image);
		
		fireArticleList.get(position).getSmallPicUrl();
	}

	@Override
	protected void onResumeView(int position, View view) {
		CustomImageView iv = (CustomImageView) view
				.findViewById(R.id.id_iv_find_zuji_wall_info_item);

		TextView tvConment = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_info_item);
		TextView tvTime = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_info_item_time);
		TextView tvNickName = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_info_item_name);
		TextView tvGroupName = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_info_item_group);
		TextView tvRedPakageNum = (TextView) view
				.findViewById(R.id.id_tv_find_zuji_wall_bag_num);

		RoundImageView ivHead = (RoundImageView) view
				.findViewById(R.id.id_iv_find_zuji_wall_item_head_image);
	}

	@Override
	public int getChildHeight(int position) {
		// Builds a complete item view through getView, image requests included, just to measure
		// it; measure(0, 0) passes UNSPECIFIED specs, so the result is the layout's natural height
		// with no width or height limit.
		View itemView = getView(position);
		itemView.measure(0, 0);
		// Kept in a field, but the value is only used as this method's return.
		itemHeight = itemView.getMeasuredHeight();
		Log.e(TAG, "itemHeight---->" + itemHeight);
		return itemHeight;
	}

	private OnWFItemClickListener clickListener;

	/**
	 * An abstract class rather than an interface, so callers supply a subclass that implements
	 * onItemCilck.
	 */
	public abstract static class OnWFItemClickListener {
		public abstract void onItemCilck(View view, int position);
	}

	public void setOnWFItemClickListener(OnWFItemClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
