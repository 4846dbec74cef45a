/*
 * Fills a list of member rows, each showing one Pot's round avatar, nickname and age text. Rows
 * are reused through convertView, with a ViewHolder cached in the view's tag so child lookups run
 * once per inflated row.
 */
package com.lorvirel.pot.pot.babytalk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.pot.babytalk.entiry.Pot;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

/**
 * 功能：他人宝贝说成员列表
 */
public class OtherBabyTalkHeadListAdp extends BaseAdapter{
	private Context context;
	private List<Pot> potList;
	/**
	 * Soft-reference bitmap cache keyed by URL, shared with the caller and passed to BitmapUtil
	 * for avatar loads.
	 */
	public Map<String,SoftReference<Bitmap>> mapImg;
	private BitmapUtil bitmap;

	@Override
	public int getCount() {
		return potList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(context, R.layout.listview_mybabytalk_item, null);
		}
		ViewHolder holder=ViewHolder.getHolder(convertView);
		Pot p=potList.get(position);
		// An empty URL shows the default head drawable; any other URL is loaded through the shared
		// cache.
		if(p.headImgUrl.equals("")){
			holder.head.setImageResource(R.drawable.icon_defaut_head);
		}else{
			bitmap.showWebRoundImageSrc(holder.head, p.headImgUrl,FileManager.getChangeImgPath(),mapImg);
		}
		holder.nick.setText(p.nickName);
		holder.age.setText(p.ageDesc);
		return convertView;
	}
	static class ViewHolder{
		RoundImageView head;
		TextView  nick;
		TextView age;
		public ViewHolder(View converview) {
			head=(RoundImageView) converview.findViewById(R.id.babytalk_mytabytalk_head);
			nick=(TextView) converview.findViewById(R.id.babytalk_mybabytalk_nick);
			age=(TextView) converview.findViewById(R.id.babytal_mybabytalk_age);
		}
		/**
		 * Returns the holder stored in the tag, creating and storing one on the first call for a
		 * freshly inflated view.
		 */
		public static ViewHolder getHolder(View convertView){
			ViewHolder holder=(ViewHolder) convertView.getTag();
			if(holder==null){
				holder=new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
	public OtherBabyTalkHeadListAdp(Context context, List<Pot> potList,
			Map<String, SoftReference<Bitmap>> mapImg) {
		super();
		this.context = context;
		this.potList = potList;
		this.mapImg = mapImg;
		bitmap= new BitmapUtil();
	}
}
