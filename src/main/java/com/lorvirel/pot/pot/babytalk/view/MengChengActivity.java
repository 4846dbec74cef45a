/*
 * First-use guide shown as three panels: tapping the first reveals the second, and tapping the
 * second reveals the third. The iknow image records the first-in flag through BabyTalkFileOp and
 * closes the screen. The back key is swallowed, so that image is the only way out.
 */
package com.lorvirel.pot.pot.babytalk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;

public class MengChengActivity  extends BaseActivity implements View.OnClickListener {
	private ImageView goBaby;
	private LinearLayout mengcheng,mengcheng2,mengcheng3;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		View view=View.inflate(this, R.layout.activity_main_babytalk_mengcheng, null);
		setContentView(view);
		initView();
		registLinstener();
		}

	/**
	 * mengcheng3 gets no listener, so from the third panel only goBaby moves on.
	 */
	private void registLinstener() {
		mengcheng.setOnClickListener(this);
		mengcheng2.setOnClickListener(this);
		goBaby.setOnClickListener(this);
	}

	private void initView() {
		mengcheng = (LinearLayout) findViewById(R.id.babytalk_mengcheng);
		mengcheng2 = (LinearLayout) findViewById(R.id.babytalk_mengcheng2);
		mengcheng3 = (LinearLayout) findViewById(R.id.babytalk_mengcheng3);
		goBaby = (ImageView) findViewById(R.id.babytalk_mc_iknow);
	}
	public static void gotoMengChengActivity(Context context) {
		Intent intent = new Intent(context, MengChengActivity.class);
		context.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.babytalk_mengcheng:
			mengcheng.setVisibility(View.GONE);
			mengcheng2.setVisibility(View.VISIBLE);
			break;
		case R.id.babytalk_mengcheng2:
			mengcheng2.setVisibility(View.GONE);
			mengcheng3.setVisibility(View.VISIBLE);
			break;

		case R.id.babytalk_mc_iknow:
			BabyTalkFileOp.getInstance(this).saveFirstInFlag(true);
			finish();
			break;
		}
	}
}
