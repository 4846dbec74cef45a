/*
 * Overlay view that inflates a layout holding a round progress bar and a round head image, and
 * adds it as its only child. Every constructor runs initView, so both fields are bound before any
 * setter is used. setProgress passes the value straight to the bar, and setRoundImageView hands
 * loading to BitmapUtil with the scene image folder and the caller's soft-reference cache.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.common.view.RoundProgressBar;

import java.lang.ref.SoftReference;
import java.util.Map;

public class MengChengView0 extends LinearLayout {

	private RoundProgressBar roundProgressBar;
	private RoundImageView headImageView;
	
	public MengChengView0(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MengChengView0(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MengChengView0(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		View view = View.inflate(context, R.layout.activity_main_have_piggy_mengceng0, null);
		roundProgressBar = (RoundProgressBar) view.findViewById(R.id.mengcheng_rpb_piggy);
		headImageView = (RoundImageView) view.findViewById(R.id.mengcheng_iv_pig_img);
		addView(view);
	}
	
	public void setProgress(int progress){
		roundProgressBar.setProgress(progress);
	}
	
	/**
	 * The caller's map is passed to BitmapUtil unchanged, so one cache can be shared by several
	 * views.
	 */
	public void setRoundImageView(String url, Map<String,SoftReference<Bitmap>> mapImg){
		BitmapUtil bitmapUtil = new BitmapUtil();
		bitmapUtil.showWebRoundImageSrc(headImageView, url, FileManager.getScreneImgPath(), mapImg);
	}
}
