/*
 * Full-screen overlay shown once, the first time a user has no piggy bank, with a preference flag
 * recording that it was seen. goToActivity starts the overlay only while the flag is unset and
 * returns the flag as it was before, so callers learn whether it had already been shown. The back
 * key is swallowed, so the only way out is the button, which sets the flag and finishes.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.op.PiggyFileOp;

/**
 * 没有存钱罐时初始化显示的蒙层，展示一次
 */
public class NoPigMengchengActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_no_piggy_mengcheng_1);
		((MainApplication) getApplication()).addActivity(this);
		findViewById(R.id.id_ll_no_piggy_mengcheng_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The flag is set before finishing, so later goToActivity calls return true and start
		// nothing.
		PiggyFileOp.setNoPiggyMengChengHaveShow(this, true);
		finish();
	}

	public static boolean goToActivity(Context context) {
		boolean haveShow = PiggyFileOp.getNoPiggyMengChengHaveShow(context);
		if (!haveShow) {
			Intent intent = new Intent();
			intent.setClass(context, NoPigMengchengActivity.class);
			context.startActivity(intent);
		}
		// The value read before starting is returned, so false means the overlay was just opened.
		return haveShow;
	}

	//屏蔽页面返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Consuming the back press keeps the overlay up until the button is tapped.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
