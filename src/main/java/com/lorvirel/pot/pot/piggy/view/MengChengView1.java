/*
 * Overlay view showing a prop's name and level plus a level picture. initView inflates the layout
 * and keeps the text and image views, then setData fills them, loading the picture through
 * BitmapUtil into the activity's shared mapImg cache.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.view.BaseActivity;

public class MengChengView1 extends LinearLayout {

	private ImageView piglvImg;
	private TextView levelTv;

	public MengChengView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MengChengView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MengChengView1(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		View view = View.inflate(context, R.layout.activity_main_have_piggy_mengceng1, null);
		levelTv = (TextView) view.findViewById(R.id.id_textview_mengcheng_propslevel);
		piglvImg = (ImageView) view.findViewById(R.id.id_imageview_mengcheng_propslevel);
		addView(view);
	}
	
	public void setData(String propsName, String level,
			String propsPicUrl, BaseActivity activity) {
		// The text set here is always replaced by one of the two branches just below.
		levelTv.setText(level);
		if (propsName.isEmpty()) {
			levelTv.setText("");
		} else {
			// Example: name "Hat" with level "3" gives "Hat  LV.3", with two spaces before LV.
			levelTv.setText(propsName + "  LV." + level);
		}

		// 道具等级以图片显示，等级为0时隐藏
		if (propsPicUrl != null && level != null
				&& !level.equals("0")) {
			BitmapUtil bitmapUtil = new BitmapUtil();
			bitmapUtil.showWebImageSrc(piglvImg,
					propsPicUrl, FileManager.getScreneImgPath(),
					activity.mapImg);
		} else {
			// A null URL or a null level also hides the picture, in the same way as level "0".
			piglvImg.setVisibility(View.GONE);

		}
	}
}
