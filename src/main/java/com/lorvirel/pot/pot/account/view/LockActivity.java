/*
 * Shows a gesture-lock screen that the user must unlock by drawing the saved pattern. The saved
 * pattern is read through AccountFileOp. Each finished gesture is classed by updateView as too
 * short, wrong or correct. Only a correct pattern sets RESULT_CODE_ok and closes the screen.
 * Leaving by the title back button, or a change to the saved pattern while away, reports
 * RESULT_CODE_error. The title bar is shown only when the caller marks the launch as coming from
 * settings.
 */
package com.lorvirel.pot.pot.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.view.LockPatternView.Cell;
import com.lorvirel.pot.pot.account.view.LockPatternView.DisplayMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势解锁主界面
 */
public class LockActivity extends BaseActivity implements
		LockPatternView.OnPatternListener, View.OnClickListener {
	private static final String TAG = "LockActivity";

	/**
	 * Values for step, which updateView turns into display state; step 0 is the neutral starting
	 * state.
	 */
	private static final int STEP_1 = 1; // 手势密码,不够4点
	private static final int STEP_2 = 2; // 手势密码,错误
	private static final int STEP_3= 3; // 正确输入
	private LockPatternView lockPatternView;
	private TextView tvMessage;
	private LinearLayout llBack;
	private LinearLayout llTitle;
	private Button btnForgetPwd;


	/**
	 * Result codes returned to a caller that started this screen for a result.
	 */
	public static final int RESULT_CODE_error = -10;
	public static final int RESULT_CODE_ok = 10;
	private Intent intentForResult;
	//是否来自手势解锁设置
	private boolean isFromSetting = false;

	private int step;
	private AccountFileOp accountFileOp;
	/**
	 * A snapshot of the saved pattern taken at start, compared in onResume to detect a change made
	 * while the screen was in the background.
	 */
	private List<Cell> choosePattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		initData();
		initView();
		registerListener();
		step = 0;
		updateView();
	}

	private void initData() {
		accountFileOp = new AccountFileOp();
		intentForResult = new Intent();
		// The result starts as an error, so any way of leaving other than a matched pattern
		// reports failure.
		setResultCode(RESULT_CODE_error);
		choosePattern = getChoosePattern();
		
		Intent intent = getIntent();
		if (intent.hasExtra("isSetting")) {
			isFromSetting = intent.getBooleanExtra("isSetting", false);
		}
	}

	private void setResultCode(int code) {
		setResult(code);
	}

	private List<Cell> getChoosePattern() {
		List<Cell> choosePattern;
		// A missing or empty saved value gives an empty list. No gesture of 4 or more cells equals
		// an empty list, so such a gesture always lands on STEP_2.
		if (accountFileOp.getPatternPwd() != null
				&& !accountFileOp.getPatternPwd().equals("")) {
			choosePattern = LockPatternView.stringToPattern(accountFileOp
					.getPatternPwd());
		} else {
			choosePattern = new ArrayList<LockPatternView.Cell>();
		}
		return choosePattern;
	}

	private void initView() {
		lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
		llBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		tvMessage = (TextView) findViewById(R.id.id_tv_message);
		btnForgetPwd = (Button) findViewById(R.id.id_btn_forget_pwd);
		//下划线
		btnForgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		llTitle = (LinearLayout) findViewById(R.id.id_linearlayout_title);
		if (isFromSetting) {
			llTitle.setVisibility(View.VISIBLE);
		} else {
			llTitle.setVisibility(View.GONE);
		}
	}

	private void registerListener() {
		lockPatternView.setOnPatternListener(this);
		llBack.setOnClickListener(this);
		btnForgetPwd.setOnClickListener(this);

	}

	/**
	 * Applies the current step. STEP_1 and STEP_2 show a message, mark the pattern as wrong, clear
	 * it and allow a new try. STEP_3 locks input, reports success and finishes. Any other step
	 * just clears the pattern and allows input.
	 */
	private void updateView() {
		switch (step) {
		case STEP_1:
			tvMessage.setTextColor(Color.parseColor("#ff2121"));
			tvMessage.setText(R.string.STR_ACCOUNT_incorrect_too_short);
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case STEP_2:
			tvMessage.setTextColor(Color.parseColor("#ff2121"));
			tvMessage.setText("密码不正确！");
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case STEP_3:
			tvMessage.setTextColor(Color.parseColor("#333333"));
			tvMessage.setText("密码正确！");
			lockPatternView.clearPattern();
			lockPatternView.disableInput();
			setResultCode(RESULT_CODE_ok);
			finish();
			break;
		default:
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			setResultCode(RESULT_CODE_error);
			finish();
			break;
		case R.id.id_btn_forget_pwd:
			LockForgetActivity.gotoActivity(this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPatternStart() {
		Log.d(TAG, "onPatternStart");
	}

	@Override
	public void onPatternCleared() {
		Log.d(TAG, "onPatternCleared");
	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
		Log.d(TAG, "onPatternCellAdded");
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		Log.d(TAG, "onPatternDetected");
		// Length is checked before matching. For example, a 3-cell gesture gives STEP_1 even if it
		// is a prefix of the saved pattern.
		if (pattern.size() < 4) {
			step = STEP_1;
			updateView();
		}
		else if (getChoosePattern().equals(pattern)) {
			Log.d(TAG, "pattern matched");
			step = STEP_3;
			updateView();
		} else {
			step = STEP_2;
			updateView();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 如果,在该界面,更改了pattern
		if (!choosePattern.equals(getChoosePattern())){
			setResultCode(RESULT_CODE_error);
			finish();
		} else{
			CommonLog.logInfoByClass(TAG, "Pattern not change ");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press only sets the error result and consumes the key, so the default back
		// handling does not run and the screen stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
			&& (event.getRepeatCount() == 0)) {
			setResultCode(RESULT_CODE_error);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Started without a request code, so the caller receives none of the result codes.
	 */
	public static void gotoActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LockActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 跳转到手势解锁界面
	 * @param context
	 * @param requestCode 来自手势解锁设置时为 101
	 */
	public static void gotoActivityForResult(Activity context, int requestCode){
		Intent intent = new Intent();
		//如果来自设置,传递信息
		if (requestCode == 101) {
			intent.putExtra("isSetting", true);
		}else {
			intent.putExtra("isSetting", false);
		}
		intent.setClass(context, LockActivity.class);
		context.startActivityForResult(intent, requestCode);
	}
}
