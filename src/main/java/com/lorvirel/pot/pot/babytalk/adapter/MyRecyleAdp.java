/*
 * Shows a horizontal row of media items, each a Fodder, loading thumbnails with Universal Image
 * Loader. Image items (type "3") get a click callback and, on the last slot while there are fewer
 * than nine, an add button that opens the local album; every other type is bound as a recording.
 * Every finished load goes through one listener that records the bitmap in the shared
 * soft-reference map and redraws it tinted.
 */
package com.lorvirel.pot.pot.babytalk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.gallery.view.LocalAlbumActivity;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.pot.babytalk.entiry.Fodder;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

public class MyRecyleAdp extends RecyclerView.Adapter<MyRecyleAdp.ViewHolder> {
	/**
	 * Item click callback set through setOnclick; while it is null, image clicks do nothing.
	 */
	private Onclick ol;
	private ArrayList<Fodder> fodderSubList;
	private Context context;
	public Map<String, SoftReference<Bitmap>> mapImg;
	/**
	 * Built in onCreateViewHolder, which the RecyclerView runs before the first bind, and reused
	 * for every load.
	 */
	DisplayImageOptions options;

	public MyRecyleAdp(Context context, ArrayList<Fodder> fodderSubList,
			Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.fodderSubList = fodderSubList;

		this.mapImg = mapImg;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.listview_record_horiztial_item, viewGroup, false);
		ViewHolder vh = new ViewHolder(view);

		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)// 设置在图片加载之前重置ImageView
				.cacheOnDisk(true)// 加载的图片都缓存到本地
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片的放大类型
				.bitmapConfig(Bitmap.Config.RGB_565)// 图片的解码类型
				.considerExifParams(true)// 是否考虑EXIF参数:考虑到Jpeg 图像的旋转角度和图片的反射
				.displayer(new FadeInBitmapDisplayer(0))
				.showImageOnFail(R.drawable.common_btn_gry)// 设置加载失败显示的图片
				.showImageForEmptyUri(R.drawable.common_btn_green_normal)// 设置为空的uri对应的显示的图片
				.build();// 构建
		return vh;

	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		Fodder fod = fodderSubList.get(position);

		if (fod.fodderType.equals("3")) {// 图片
			// E.g. with 4 items only index 3 shows the add button; with 9 items none does.
			if (position == (fodderSubList.size() - 1) && fodderSubList.size() < 9) {
				// 最后一项并且长度小于九，显示添加按钮
				holder.img2.setVisibility(View.VISIBLE);
				holder.img2.requestFocus();
				holder.img2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 添加素材
						// The cast needs the adapter's context to be an Activity; the album's
						// result returns to it under request code 2.
						LocalAlbumActivity.goToActivityResult((Activity) context, 2);
					}
				});

			} else {
				holder.img2.setVisibility(View.GONE);
			}

			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ol != null)
						ol.onclick(position);
				}
			});
			ImageLoader.getInstance().displayImage(fod.picContent, new ImageViewAware(holder.img), options,
					loadingListener, null);
		} else {// 录音

			// The spacer view is shown only when the list holds this single item.
			if (fodderSubList.size() < 2) {
				holder.view.setVisibility(View.VISIBLE);
			} else {
				holder.view.setVisibility(View.GONE);
			}
			// Relative URLs get the server prefix, and the prefixed URL is written back into the
			// Fodder so later binds use it unchanged.
			if (!fod.fodderUrl.startsWith("http") && !fod.fodderUrl.startsWith("https")) {
				fod.fodderUrl = HttpPostOp.POT_SERVER_IP_HEAD_2 + fod.fodderUrl;
			}
			ImageLoader.getInstance().displayImage(fod.fodderUrl, new ImageViewAware(holder.img), options,
					loadingListener, null);
		}
	}
	SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
			if (bm != null) {
				mapImg.put(imageUri, new SoftReference<Bitmap>(bm));
			}
			if (!TextUtils.isEmpty(imageUri)) {
				// Tints with a light grey multiply filter, tags the view with its URI and sets the
				// bitmap; any failure here, such as a view with no drawable, is printed and the
				// rest of this step is skipped.
				try {
					((ImageView) view).getDrawable().setColorFilter(Color.argb(255, 238, 238, 238),
							PorterDuff.Mode.MULTIPLY);
					((ImageView) view).setTag(imageUri);
					((ImageView) view).setImageBitmap(bm);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	};

	public void clearTag() {

	}

	@Override
	public int getItemCount() {
		return fodderSubList.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		ImageView img;
		ImageButton img2;
		View view;

		/**
		 * Looks up the three child views once per inflated row.
		 */
		public ViewHolder(View converview) {
			super(converview);
			img = (ImageView) converview.findViewById(R.id.record_fodderimg);
			img2 = (ImageButton) converview.findViewById(R.id.record_fodderimg2);
			view = converview.findViewById(R.id.record_nouseview);
		}
	}

	public void setOnclick(Onclick ol) {
		this.ol = ol;
	}

	/**
	 * Receives the adapter position of a tapped image item.
	 */
	public interface Onclick {
		void onclick(int position);
	}

}
