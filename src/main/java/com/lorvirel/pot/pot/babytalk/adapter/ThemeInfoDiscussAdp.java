/*
 * Feeds a ListView with one row per ChildArticle from a caller-owned Vector. Each row shows the
 * nickname, content and time, an optional reply-target name, a reward badge and a round head
 * image. getView inflates the row layout only when no recycled view is given. It then takes the
 * ViewHolder from the view's tag, so the child views are looked up once per inflated row. The
 * caller's image map is handed to BitmapUtil for every row's head picture.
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
import com.lorvirel.pot.pot.babytalk.entiry.ChildArticle;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Vector;

/**
 * 文章详情——评论列表适配器
 */
public class ThemeInfoDiscussAdp extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied, so the caller's later changes to this Vector show up in
	 * getCount and getView.
	 */
	private Vector<ChildArticle> showList;
	/**
	 * Public and shared with the caller; the same map goes into every showWebRoundImageSrc call.
	 */
	public Map<String, SoftReference<Bitmap>> mapImg;
	private BitmapUtil bitmap;
	
	
	public ThemeInfoDiscussAdp(Context context,
			Vector<ChildArticle> showList, Map<String, SoftReference<Bitmap>> mapImg) {
		super();
		this.context = context;
		this.showList = showList;
		this.mapImg = mapImg;
		this.bitmap = new BitmapUtil();
	}


	@Override
	public int getCount() {
		return showList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listview_babytalk_themeinfo_item, null);
		}
		ViewHolder holder = ViewHolder.getHolder(convertView);
		ChildArticle ca = showList.get(position);
		holder.nick.setText(ca.nickName);
		holder.content.setText(ca.content);
		holder.createTime.setText(ca.operateTime);
		// Both the reply label and the name are set visible or gone on every path, because a
		// recycled row still carries the previous row's visibility; a null or empty targetNickName
		// hides both.
		if(ca.targetNickName != null) {
			if(!ca.targetNickName.equals("")) {
				holder.targetNickName.setVisibility(View.VISIBLE);
				holder.huiFu.setVisibility(View.VISIBLE);
				holder.targetNickName.setText(ca.targetNickName);
			}else {
				holder.targetNickName.setVisibility(View.GONE);
				holder.huiFu.setVisibility(View.GONE);
			}
		}else {
			holder.targetNickName.setVisibility(View.GONE);
			holder.huiFu.setVisibility(View.GONE);
		}
		// Badge by rewardType: "03" shows 猪币 on reward_pigbg, "01" shows 土豪 on reward_tuhao, and
		// "02", null or any other value hides it. The null checks come first so equals is never
		// called on null.
		if(ca.rewardType != null && ca.rewardType.equals("03")) { //普通
			holder.pigBg.setVisibility(View.VISIBLE);
			holder.pigBg.setText("猪币");
			holder.pigBg.setBackgroundResource(R.drawable.reward_pigbg);
		}else if(ca.rewardType != null && ca.rewardType.equals("01")) { //土豪
			holder.pigBg.setVisibility(View.VISIBLE);
			holder.pigBg.setText("土豪");
			holder.pigBg.setBackgroundResource(R.drawable.reward_tuhao);
		}else if(ca.rewardType != null && ca.rewardType.equals("02")) { //壕
			holder.pigBg.setVisibility(View.GONE);
		}else {
			holder.pigBg.setVisibility(View.GONE);
		}
		bitmap.showWebRoundImageSrc(holder.head, ca.headImgUrl, FileManager.getChangeImgPath(), mapImg);
		return convertView;

	}


	static class ViewHolder {
		RoundImageView head;
		TextView nick;
		TextView content;
		TextView createTime;
		TextView targetNickName;
		TextView huiFu;
		TextView pigBg;

		public ViewHolder(View converview) {
			this.head = (RoundImageView) converview.findViewById(R.id.listview_themeinfo_head);
			this.nick = (TextView) converview.findViewById(R.id.listview_themeinfo_nick);
			this.content = (TextView) converview.findViewById(R.id.listview_themeinfo_content);
			this.createTime = (TextView) converview.findViewById(R.id.listview_themeinfo_createtime);
			this.targetNickName = (TextView) converview.findViewById(R.id.listview_themeinfo_targetNickName);
			this.huiFu = (TextView) converview.findViewById(R.id.listview_themeinfo_huifu);
			this.pigBg = (TextView) converview.findViewById(R.id.listview_themeinfo_pigbg);
		}

		/**
		 * The first call for a view builds the holder and stores it in the tag; later calls for
		 * the same recycled view return it directly.
		 */
		public static ViewHolder getHolder(View convertView) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}




}
