/*
 * Pages through the passed url list starting at the requested position. Each page is an ImageView
 * loaded by BitmapUtil into the activity's mapImg cache, and the back area finishes the screen.
 */
package com.lorvirel.pot.common.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;

import java.util.ArrayList;

/**
 * Shows pictures large, one a page; swipe between them.
 */
public class BigPictureActivity extends BaseActivity {

	private ArrayList<String> urls;

	/**
	 * Passes the list and start position as the "urls" and "position" extras that onCreate reads.
	 */
	public static void gotoForResult(Activity activity, int requestCode, ArrayList<String> urls, int position, boolean flag) {
		Intent intent = new Intent(activity, BigPictureActivity.class);
		intent.putStringArrayListExtra("urls", urls);
		intent.putExtra("position", position);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comm_big_picture);
		urls = getIntent().getStringArrayListExtra("urls");
		ViewPager pager = (ViewPager) findViewById(R.id.big_picture_viewpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// The "urls" extra must be present in the intent.
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(BigPictureActivity.this);
				// Uses FileManager.getFindImgPath() as the file location and mapImg as the cache
				// shared by all pages.
				new BitmapUtil().showWebImageSrc(image, urls.get(position), FileManager.getFindImgPath(), mapImg);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter so the page exists; a missing extra opens the first picture.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
		findViewById(R.id.big_picture_back_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
