/*
 * Binds a list of article records into a RecyclerView waterfall grid. onCreateViewHolder inflates
 * one item layout, and the MasonryView holder looks up its child views once. onBindViewHolder then
 * fills those views from the article at the given position. The image cache map supplied by the
 * caller is passed to BitmapUtil on every bind, for both the article picture and the round avatar,
 * so the caller keeps ownership of it. Clicks on an item's collection area go to an optional
 * OnStaggeredItemClickListener together with the bound position.
 */
package com.lorvirel.pot.common.view.waterfalllistview2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.view.CustomImageView;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.pot.find.entiry.FireArticles;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

/*
 * 瀑布流文章列表的适配器
 * */
public class MasonryAdapter extends
		RecyclerView.Adapter<MasonryAdapter.MasonryView> {
	public static final String TAG = "MasonryAdapter";

	private Context context;
	// 文章列表
	private ArrayList<FireArticles> fireArticleList;
	/** 异步加载图片资源 */
	public Map<String, SoftReference<Bitmap>> mapImg;

	/**
	 * The list and the cache map are kept as the given references, with no copy. After the caller
	 * changes the list, it must notify the adapter so that getItemCount and binding see the
	 * change.
	 */
	public MasonryAdapter(Context context,
			ArrayList<FireArticles> fireArticleList,
			Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.fireArticleList = fireArticleList;
		this.mapImg = mapImg;
	}

	@Override
	public MasonryView onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false because RecyclerView attaches the item view itself; the parent is
		// still passed so the layout's root parameters are applied.
		View view = LayoutInflater.from(context).inflate(
				R.layout.linearlayout_footprint_wall_info_item, viewGroup,
				false);
		MasonryView mh = new MasonryView(view);
		return mh;
	}

	@Override
	public void onBindViewHolder(MasonryView masonryView, final int position) {
		masonryView.tvConment.setText("");
		masonryView.tvTime.setText("2016/11/14/ 12:01");
		masonryView.tvNickName.setText("");
		masonryView.tvGroupName.setText("");
		masonryView.tvRedPakageNum.setText("0");

		BitmapUtil bitmapUtil = new BitmapUtil();
		// getItemCount returns the list size, so RecyclerView only binds positions below it; this
		// check matters only when the method is called directly while the list is empty.
		if (fireArticleList.size() > 0) {
			// 图片路径为空时隐藏图片
			if (fireArticleList.get(position).getSmallPicUrl() == null
					|| fireArticleList.get(position).getSmallPicUrl().trim()
							.equals("")) {
				// GONE takes the picture out of the layout, so the cell's height shrinks in the
				// staggered grid instead of leaving a blank gap as INVISIBLE would.
				masonryView.iv.setVisibility(View.GONE);
			} else {
				masonryView.iv.setVisibility(View.VISIBLE);
			}
			// The picture is requested at 300 by 300 and the avatar at 30 by 30. Both use the same
			// find-image directory and the same cache map.
			bitmapUtil
					.showWebImageSrcForCompress(masonryView.iv, fireArticleList
							.get(position).getSmallPicUrl(), FileManager
							.getFindImgPath(), mapImg, 300, 300);
			// 设置头像
			bitmapUtil.showWebRoundImageSrcForCompress(masonryView.ivHead,
					fireArticleList.get(position).getWxHeadPic(), FileManager
							.getFindImgPath(), mapImg, 30, 30);
			masonryView.tvConment.setText(fireArticleList.get(position)
					.getArticleContent());
			masonryView.tvNickName.setText(fireArticleList.get(position)
					.getNickName());
			masonryView.tvGroupName.setText(fireArticleList.get(position)
					.getGroupName());
			masonryView.tvTime.setText(fireArticleList.get(position)
					.getReleaseDate());
			masonryView.tvRedPakageNum.setText(fireArticleList.get(position)
					.getRedPakageNum());

			// The listener captures the final position of this bind. It is attached only when a
			// listener was registered before the row was bound.
			if (onStaggeredItemClickListener != null) {
				masonryView.llCollection
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onStaggeredItemClickListener.Onclick(v,
										position);
							}
						});
			}

		}
	}

	@Override
	public int getItemCount() {
		return fireArticleList.size();
	}

	/**
	 * Holds the child views found once per inflated item, so each rebind writes to them without
	 * calling findViewById again.
	 */
	public static class MasonryView extends RecyclerView.ViewHolder {
		// 自定义控件
		CustomImageView iv;
		TextView tvConment;
		TextView tvTime;
		TextView tvNickName;
		TextView tvGroupName;
		TextView tvRedPakageNum;
		RoundImageView ivHead;
		LinearLayout llCollection;

		public MasonryView(View itemView) {
			super(itemView);
			llCollection=(LinearLayout) itemView.findViewById(R.id.id_ll_collection);
			iv = (CustomImageView) itemView
					.findViewById(R.id.id_iv_find_zuji_wall_info_item);
			tvConment = (TextView) itemView
					.findViewById(R.id.id_tv_find_zuji_wall_info_item);
			tvTime = (TextView) itemView
					.findViewById(R.id.id_tv_find_zuji_wall_info_item_time);
			tvNickName = (TextView) itemView
					.findViewById(R.id.id_tv_find_zuji_wall_info_item_name);
			tvGroupName = (TextView) itemView
					.findViewById(R.id.id_tv_find_zuji_wall_info_item_group);
			tvRedPakageNum = (TextView) itemView
					.findViewById(R.id.id_tv_find_zuji_wall_bag_num);
			ivHead = (RoundImageView) itemView
					.findViewById(R.id.id_iv_find_zuji_wall_item_head_image);
		}
	}

	// 绑定点击事件
	private OnStaggeredItemClickListener onStaggeredItemClickListener;

	/**
	 * Takes effect for rows bound after this call, because the click handler is attached inside
	 * onBindViewHolder.
	 */
	public void setOnStaggeredItemClickListener(
			OnStaggeredItemClickListener itemClickListener) {
		this.onStaggeredItemClickListener = itemClickListener;
	}

	/**
	 * index is the adapter position the row had when it was bound, not its position at the moment
	 * of the click.
	 */
	public interface OnStaggeredItemClickListener {
		void Onclick(View v, int index);
	}
}
