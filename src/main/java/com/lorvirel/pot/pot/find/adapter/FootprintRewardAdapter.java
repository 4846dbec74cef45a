/*
 * Binds each Reward in the list to a row with a round head image, nickname, content, time and an
 * optional type image. Row views are inflated once and reused, and the static ViewHolder caches
 * the child lookups in the view tag. A single BitmapUtil instance serves every row, loading heads
 * into the caller's shared soft-reference cache under the change-image path.
 */
package com.lorvirel.pot.pot.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.pot.find.entiry.Reward;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

public class FootprintRewardAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Reward> showList;
	public Map<String, SoftReference<Bitmap>> mapImg;
	private BitmapUtil bitmap;

	public FootprintRewardAdapter(Context context, ArrayList<Reward> showList,
			Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.showList = showList;
		this.mapImg = mapImg;
		bitmap = new BitmapUtil();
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
			convertView = View.inflate(context,
					R.layout.linearlayout_footprint_reward_item, null);
		}
		ViewHolder holder = ViewHolder.getHolder(convertView);
		Reward reward = showList.get(position);
		// Each recycled row is reset first by hiding the type image, so a row that showed one for
		// an earlier reward does not keep it when this reward has none.
		holder.ivType.setVisibility(View.GONE);
		holder.tvNickName.setText("");
		holder.tvComment.setText("");
		holder.tvNickName.setText(reward.getNickName());
		holder.tvComment.setText(reward.getContent());
		holder.tvCreateTime.setText(reward.getOperateTime());
		// The type image is shown only when the reward supplies a drawable, and that drawable is
		// set as the view's background.
		if (reward.getRewardTypeImage() != null){
			holder.ivType.setVisibility(View.VISIBLE);
			holder.ivType.setBackground(reward.getRewardTypeImage());
		}
		// The head is requested on every bind with no URL check, so a recycled row starts a fresh
		// load each time it is bound.
		bitmap.showWebRoundImageSrc(holder.head, reward.getHeadImgUrl(),
				FileManager.getChangeImgPath(), mapImg);
		return convertView;
	}

	static class ViewHolder {
		RoundImageView head;
		TextView tvNickName;
		ImageView ivType;
		TextView tvCreateTime;
		TextView tvComment;

		public ViewHolder(View converview) {
			head = (RoundImageView) converview
					.findViewById(R.id.id_iv_zuji_reward_head_image);
			tvNickName = (TextView) converview
					.findViewById(R.id.id_tv_zuji_reward_nickname);
			ivType = (ImageView) converview
					.findViewById(R.id.id_tv_zuji_reward_type);
			tvCreateTime = (TextView) converview
					.findViewById(R.id.id_tv_zuji_reward_time);
			tvComment = (TextView) converview
					.findViewById(R.id.id_tv_zuji_reward_content);
		}

		/**
		 * Creates the holder on first use of a view and stores it in the tag, so later calls for
		 * the same view skip the findViewById lookups. Any view passed here must be inflated from
		 * the reward item layout, since the ids are looked up there.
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
