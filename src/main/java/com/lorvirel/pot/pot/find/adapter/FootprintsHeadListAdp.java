/*
 * Binds each Pot in the list to a row with a round avatar, nickname and age description. Rows are
 * reused, with the static ViewHolder caching the child views in the tag. A single BitmapUtil loads
 * custom avatars into the caller's shared soft-reference cache under the change-image path.
 */
package com.lorvirel.pot.pot.find.adapter;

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

public class FootprintsHeadListAdp extends BaseAdapter {
	private Context context;
	User userInfo;
	private List<Pot> potList;
	public Map<String, SoftReference<Bitmap>> mapImg;
	private BitmapUtil bitmap;

	/**
	 * 适配器
	 * @param context
	 * @param potList
	 * @param userInfo
	 * @param mapImg
	 */
	public FootprintsHeadListAdp(Context context, List<Pot> potList,
			User userInfo, Map<String, SoftReference<Bitmap>> mapImg) {
		super();
		this.context = context;
		this.userInfo = userInfo;
		this.potList = potList;
		this.mapImg = mapImg;
		bitmap = new BitmapUtil();
	}

	@Override
	public int getCount() {
		return potList.size();
	}

	@Override
	public Object getItem(int position) {
		return potList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.listview_mybabytalk_item, null);
		}

		ViewHolder holder = ViewHolder.getHolder(convertView);
		Pot p = potList.get(position);
		// An avatar that is null or blank after trimming, such as "  ", falls back to the bundled
		// default head drawable instead of a network load.
		if (p.getCustomAvatar() == null || "".equals(p.getCustomAvatar().trim())) {
			holder.head.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.icon_defaut_head));
	    } else {
			bitmap.showWebRoundImageSrc(holder.head, p.getCustomAvatar(),
					FileManager.getChangeImgPath(), mapImg);
		}
		
		// Text is set on every bind, so a recycled row always shows the current pot's nickname and
		// age.
		holder.nick.setText(p.getInsNickName());
		holder.age.setText(p.getAgeDesc());
		return convertView;
	}

	static class ViewHolder {
		RoundImageView head;
		TextView nick;
		TextView age;

		public ViewHolder(View converview) {
			head = (RoundImageView) converview
					.findViewById(R.id.babytalk_mytabytalk_head);
			nick = (TextView) converview
					.findViewById(R.id.babytalk_mybabytalk_nick);
			age = (TextView) converview
					.findViewById(R.id.babytal_mybabytalk_age);
		}

		/**
		 * Lazily creates the holder and stores it in the tag, so the findViewById lookups run once
		 * per inflated view. The view must come from the pot row layout, since the ids are looked
		 * up there.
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
