/*
 * Pager adapter that builds one cropped ImageView per picture and loads its big picture URL
 * through the shared mapImg cache. Each page object is the view itself, added to the container on
 * creation and removed on destruction.
 */
package com.lorvirel.pot.pot.babytalk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.pot.babytalk.entiry.ArticleLisety;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Vector;

/**
 * 文章详情--图片翻页适配器
 */
public class ThemeInfoPagerAdp extends PagerAdapter {

	private Context context;
	private Vector<ArticleLisety> picList;
	public Map<String, SoftReference<Bitmap>> mapImg;
	private BitmapUtil bitmap = new BitmapUtil();

	public ThemeInfoPagerAdp(Context context, Vector<ArticleLisety> picList,
			Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.picList = picList;
		this.mapImg = mapImg;
	}

	@Override
	public int getCount() {
		return picList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// The identity test works because instantiateItem returns the very view it added.
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView img = new ImageView(context);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Loaded as the image source so CENTER_CROP applies; the page count follows
		// picList.size().
		bitmap.showWebImageSrc(img, picList.get(position).bigPicUrl, FileManager.getChangeImgPath(), mapImg);
		container.addView(img);
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view is all the cleanup a page needs, since nothing else is kept per page.
		container.removeView((View) object);
	}
}
