/*
 * Binds SceneLoveBill rows into a shared item layout with a title, count, amount and progress bar.
 * A flag fixed at construction picks which getters fill every row: the time-based fields when
 * isFirstFrag is true, and the scene-based fields otherwise. This lets one adapter class serve two
 * lists that group the same entries differently. Rows are recycled through a holder stored as the
 * view's tag.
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

public class LoveBillItemAdapter extends BaseAdapter {
	public static final String TAG = "LoveBillAdapter";
	private Context context;
	private ArrayList<SceneLoveBill> sceneInfoList;
	class Holder{
		
		TextView tvLoveBillTitle;
		TextView tvLoveBillSumCount;
		TextView tvLoveBillSumAmount;
		
		ProgressBar pbLoveBillParent;
	}
	
	/**
	 * The field initializer runs before this body, so the isFirstFrag value passed here is the one
	 * getView uses.
	 */
	public LoveBillItemAdapter(Context context, ArrayList<SceneLoveBill> sceneInfoList,boolean isFirstFrag) {
		this.context = context;
		this.sceneInfoList = sceneInfoList;
		this.isFirstFrag = isFirstFrag;
		
		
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
		return position;
	}
	
	private boolean isFirstFrag = false;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means no row is available for reuse, so the layout is inflated and
		// its views cached in a new holder.
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.linearlayout_lovebill_item, null);
			
			holder = new Holder();
			holder.tvLoveBillTitle = (TextView) convertView.findViewById(R.id.id_tv_lovebill_item_title);
			holder.pbLoveBillParent = (ProgressBar) convertView.findViewById(R.id.id_pb_lovebill_item_parent);
			
			holder.tvLoveBillSumCount = (TextView) convertView.findViewById(R.id.id_tv_save_num);
			holder.tvLoveBillSumAmount = (TextView) convertView.findViewById(R.id.id_tv_lovebill_save_money);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// Chosen once per adapter, not per row: true shows getTme with the time totals, false
		// shows the scene name with the scene totals.
		if(isFirstFrag){
			holder.tvLoveBillTitle.setText(sceneInfoList.get(position).getTme());
			holder.tvLoveBillSumCount.setText(sceneInfoList.get(position).getTimeSumCount());
			holder.tvLoveBillSumAmount.setText(sceneInfoList.get(position).getTimeSumAmount());
			// The percent goes straight into setProgress, so it must lie within the bar's range.
			holder.pbLoveBillParent.setProgress(sceneInfoList.get(position).getTimePercent());
		}else{
			holder.tvLoveBillTitle.setText(sceneInfoList.get(position).getSceneName());
			holder.tvLoveBillSumCount.setText(sceneInfoList.get(position).getSceneSumCount());
			holder.tvLoveBillSumAmount.setText(sceneInfoList.get(position).getSceneSumAmount());
			holder.pbLoveBillParent.setProgress(sceneInfoList.get(position).getScenePercent());
		}
		
		
		return convertView;
	}

}
