/*
 * Feeds a list with one row per SceneLoveBill, showing the scene name, saved count, saved amount
 * and a progress bar, plus a detail panel that starts collapsed. changeImageVisable is called with
 * a clicked row view and its position. It toggles that row's panel and collapses the panel of the
 * previously clicked row. It also records the clicked position and the panel's resulting
 * visibility, so getView can restore the panel when that position is bound again while scrolling.
 * Every other position is bound with its panel hidden.
 */
package com.lorvirel.pot.pot.piggy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.piggy.entiry.SceneLoveBill;

import java.util.ArrayList;

public class LoveBillAdapter11 extends BaseAdapter {
	public static final String TAG = "LoveBillAdapter";
	private Context context;
	private ArrayList<SceneLoveBill> sceneInfoList;
	/**
	 * Caches the row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById and changeImageVisable can reach the panel from the clicked view alone.
	 */
	class Holder{
		
		TextView tvLoveBillTitle;
		TextView tvLoveBillSumCount;
		TextView tvLoveBillSumAmount;
		
		ProgressBar pbLoveBillParent;
		
		View llLoveBillInfo;
	}
	
	public LoveBillAdapter11(Context context, ArrayList<SceneLoveBill> sceneInfoList) {
		this.context = context;
		this.sceneInfoList = sceneInfoList;
		
		// 点击事件引起的最后点击postion
		lastPosition = -1;
	}
	
	@Override
	public int getCount() {
		return sceneInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return sceneInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null){
			// With a null parent, the layout's root layout params are not taken from a parent when
			// inflating.
			convertView = LayoutInflater.from(context).inflate(R.layout.linearlayout_lovebill_item, null);
			
			holder = new Holder();
			
			holder.llLoveBillInfo = convertView.findViewById(R.id.id_ll_lovebill_item_billinfo);
			
			holder.tvLoveBillTitle = (TextView) convertView.findViewById(R.id.id_tv_lovebill_item_title);
			holder.pbLoveBillParent = (ProgressBar) convertView.findViewById(R.id.id_pb_lovebill_item_parent);
			
			holder.tvLoveBillSumCount = (TextView) convertView.findViewById(R.id.id_tv_lovebill_item_savenum);
			holder.tvLoveBillSumAmount = (TextView) convertView.findViewById(R.id.id_tv_lovebill_item_savemoney);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		holder.tvLoveBillTitle.setText(sceneInfoList.get(position).getSceneName());
		holder.tvLoveBillSumCount.setText(sceneInfoList.get(position).getSceneSumCount());
		holder.tvLoveBillSumAmount.setText(sceneInfoList.get(position).getSceneSumAmount());
		// getScenePercent goes straight into setProgress, so its value must lie within the bar's
		// range.
		holder.pbLoveBillParent.setProgress(sceneInfoList.get(position).getScenePercent());
		
		// 上一次点击的是这个，恢复其可见状态
		if (lastPosition == position) {
			holder.llLoveBillInfo.setVisibility(lastVisibility);
		}
		else {
			holder.llLoveBillInfo.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	// 最后一次可见状态
	private int lastVisibility;
	// 最后一次点击的view
	private View lastView;
	// 最后一次点击的position
	private int lastPosition;
	// 点击后变化图片可见状态
	public void changeImageVisable(View v, int position) {
		Holder holder;
		
		// 第一点击不用 > 点击的不是上次的
		if (lastView != null && lastPosition != position) {
			// 前回的可见状态改变
			holder = (Holder) lastView.getTag();
			
			// Only VISIBLE is handled here, so a previous panel in any other state is left as it
			// is.
			switch (holder.llLoveBillInfo.getVisibility()) {
			case View.VISIBLE:
				holder.llLoveBillInfo.setVisibility(View.GONE);
				lastVisibility = View.GONE;
				break;
			}
		}
		
		// 记录当前
		lastPosition = position;
		lastView = v;
			
		// 当前的可见状态改变
		holder = (Holder) v.getTag();
		// Toggles between VISIBLE and GONE and records the result, e.g. a first click on row 2
		// shows its panel and stores VISIBLE, and a second click on row 2 hides it and stores
		// GONE; INVISIBLE matches neither case and keeps the old lastVisibility.
		switch (holder.llLoveBillInfo.getVisibility()) {
		case View.VISIBLE:
			holder.llLoveBillInfo.setVisibility(View.GONE);
			lastVisibility = View.GONE;
			break;
		case View.GONE:
			holder.llLoveBillInfo.setVisibility(View.VISIBLE);
			lastVisibility = View.VISIBLE;
			break;
		}
	}

}
