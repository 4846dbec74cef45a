/*
 * Overlay view that inflates a layout with a scene icon, a scene name and a confirm button with
 * its image. Taps on either part of the button reach one MengChengOnclick callback. setSceneInfo
 * takes the scene id from the Pot's ShowScrene2 and looks up its SceneInfo through AccountFileOp
 * to fill the name and icon. setHavePiggyMengChengHaveShowOne stores a flag through PiggyFileOp
 * using the Context kept at construction.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;
import com.lorvirel.pot.pot.piggy.entiry.ShowScrene;
import com.lorvirel.pot.pot.piggy.op.PiggyFileOp;

import java.lang.ref.SoftReference;
import java.util.Map;

public class MengChengView2 extends LinearLayout implements View.OnClickListener {

	private ImageView llIKnowBtn2;
	private LinearLayout llIKnow1Btn;
	/**
	 * Kept so setHavePiggyMengChengHaveShowOne can reach PiggyFileOp after construction.
	 */
	private Context context;
	private ImageView ivSceneRightTop;
	private TextView tvSceneRightTop;
	/**
	 * Callback for the confirm taps; it is null until setOnclickLinstener is called, and onClick
	 * ignores taps while it is null.
	 */
	private MengChengOnclick mco;

	public MengChengView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	public MengChengView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public MengChengView2(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context,
				R.layout.activity_main_have_piggy_mengceng2, null);
		llIKnowBtn2 = (ImageView) view
				.findViewById(R.id.id_ll_piggy_mengcheng_btn_one_img);
		ivSceneRightTop = (ImageView) view
				.findViewById(R.id.id_iv_mengceng2_scene_right_top);
		tvSceneRightTop = (TextView) view
				.findViewById(R.id.id_tv_mengceng2_scene_right_top);
		llIKnow1Btn = (LinearLayout) view
				.findViewById(R.id.id_ll_piggy_mengcheng_btn_one);

		// Both the button layout and its image get this listener, so tapping either one lands in
		// the same case of onClick.
		llIKnowBtn2.setOnClickListener(this);
		llIKnow1Btn.setOnClickListener(this);
		addView(view);
	}

	/**
	 * The passed Pot supplies only the scene id; the SceneInfo lookup uses the locally stored view
	 * id from AccountFileOp.
	 */
	public void setSceneInfo(Pot currentPot, Map<String, SoftReference<Bitmap>> mapImg){
		// 图片显示
		ShowScrene showScrene2 = currentPot.getShowScrene2();
		// Without a ShowScrene2 the name and icon keep their layout defaults.
		if(showScrene2 == null){
			return;
		}
		AccountFileOp opAccount = new AccountFileOp();
		String localViewId = opAccount.getLocalViewId();
		User localUser = opAccount.getUserInfo();
		localUser.getPot(opAccount.getLocalViewId());
		SceneInfo info = opAccount.getSceneInfo(localViewId,showScrene2.getSceneId());
		// When no matching SceneInfo is found, the views are left unchanged as well.
		if(info != null){
			tvSceneRightTop.setText(info.getSceneName());		
			BitmapUtil bUtil = new BitmapUtil();
			bUtil.showWebImageBg(ivSceneRightTop,info.getUnSelectedIcon(), FileManager.getScreneImgPath(), mapImg);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_ll_piggy_mengcheng_btn_one:
		case R.id.id_ll_piggy_mengcheng_btn_one_img:
			if (mco != null) {
				mco.onClick();
			}
			break;

		default:
			break;
		}
	}

	public void setOnclickLinstener(MengChengOnclick mco) {
		this.mco = mco;
	}

	/**
	 * Persists true for the show-one flag through PiggyFileOp, using the Context saved in the
	 * constructor.
	 */
	public void setHavePiggyMengChengHaveShowOne() {
		PiggyFileOp.setHavePiggyMengChengHaveShowOne(this.context, true);
	}

	public interface MengChengOnclick {
		public void onClick();
	}

}
