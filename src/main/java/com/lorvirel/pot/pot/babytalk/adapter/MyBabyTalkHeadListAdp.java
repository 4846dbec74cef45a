/*
 * Fills header rows with a round avatar, nickname and age, taken from each Pot in potList or, when
 * the list is null or empty, from the single User. getCount never returns less than 1, so that
 * fallback row is always present. Avatars load through showWebRoundImageSrc with the caller's
 * image map, and a Pot with no avatar URL uses a bundled drawable instead. Views are cached per
 * row in a ViewHolder kept as the view tag.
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
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.piggy.entiry.Pot;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class MyBabyTalkHeadListAdp extends BaseAdapter {
	private Context context;
	 /**
	  * Source for the one row shown when there are no pots; it may be null, and then that row is
	  * left unbound.
	  */
	 User userInfo;
	private List<Pot> potList;
	public Map<String, SoftReference<Bitmap>> mapImg;
	private BitmapUtil bitmap ;
	
	@Override
	public int getCount() {
		// A null or empty list gives one row; e.g. null gives 1, size 0 gives 1, and size 4 gives
		// 4.
		return potList != null && potList.size() != 0 ? potList.size() : 1;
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
		if(convertView == null){
			convertView = View.inflate(context, R.layout.listview_mybabytalk_item, null);
		}
		ViewHolder holder = ViewHolder.getHolder(convertView);
		
		// A null list and an empty list both fall through to the user fallback, in two separate
		// branches with the same body.
		if(potList != null){
			if (potList.size() > 0) {
				Pot p = potList.get(position);
				// An empty or missing avatar gets the bundled default head.
				if (p.getCustomAvatar() == null || p.getCustomAvatar().equals("")) {// 没有头像
					holder.head.setImageResource(R.drawable.icon_defaut_head);// 默认头像
				} else {// 有头像
					bitmap.showWebRoundImageSrc(holder.head, p.getCustomAvatar(), FileManager.getChangeImgPath(), mapImg);
				}
				holder.nick.setText(p.getInsNickName());
				holder.age.setText(p.getAgeDesc());
			} else {
				if (userInfo != null) {
					bitmap.showWebRoundImageSrc(holder.head, userInfo.getHeardImageUrl(), FileManager.getChangeImgPath(), mapImg);
					holder.nick.setText(userInfo.getNickName());
					holder.age.setText(userInfo.getAge());
				}
			}
		}else{
			if (userInfo != null) {
				bitmap.showWebRoundImageSrc(holder.head, userInfo.getHeardImageUrl(), FileManager.getChangeImgPath(), mapImg);
				holder.nick.setText(userInfo.getNickName());
				holder.age.setText(userInfo.getAge());
			}
		}
		
		return convertView;
	}

	public MyBabyTalkHeadListAdp(Context context,List<Pot> potList, User userInfo,Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.userInfo = userInfo;
		this.potList = potList;
		this.mapImg = mapImg;
		// One loader is shared by every row this adapter binds.
		bitmap = new BitmapUtil();
	}
	
	static class ViewHolder {
		RoundImageView head;
		TextView nick;
		TextView age;

		public ViewHolder(View converview) {
			head = (RoundImageView)converview.findViewById(R.id.babytalk_mytabytalk_head);
			nick = (TextView)converview.findViewById(R.id.babytalk_mybabytalk_nick);
			age = (TextView)converview.findViewById(R.id.babytal_mybabytalk_age);
		}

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
