/*
 * Lists VedioInfo entries as rows of title and operate time, inflating listview_more_video_item
 * only when no recycled row is given. Each row's two text views are cached in a ViewHolder stored
 * as the view tag, so the view lookups run once per inflated row.
 */
package com.lorvirel.pot.pot.babytalk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.babytalk.entiry.VedioInfo;

import java.util.ArrayList;

public class MoreVideoAdp extends BaseAdapter {
	
	private Context context;
	
	private ArrayList<VedioInfo> vedioList;
	
	public MoreVideoAdp(Context context,ArrayList<VedioInfo> vedioList) {
		this.context = context;
		this.vedioList = vedioList;
	}
	
	
	@Override
	public int getCount() {
		// vedioList must be non-null; an empty list yields no rows.
		return vedioList.size();
	}

	@Override
	public Object getItem(int position) {
		return vedioList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		
		if (converView == null) {
			converView = View.inflate(context,
					R.layout.listview_more_video_item, null);
		}
		
		ViewHolder holder = ViewHolder.getHolder(converView);
		VedioInfo info = vedioList.get(position);
		holder.time.setText(info.operateTime);
		holder.title.setText(info.vedioTitle);
		
		return converView;
	}
	
	static class ViewHolder{
		
		TextView title;
		
		TextView time;
		
		public ViewHolder(View converview) {
			title=(TextView)converview.findViewById(R.id.more_video_title);
			time=(TextView)converview.findViewById(R.id.more_video_time2);
		}
		
		/**
		 * The first call on a fresh row builds the holder and tags the view; later calls on the
		 * recycled row return that same holder.
		 */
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
