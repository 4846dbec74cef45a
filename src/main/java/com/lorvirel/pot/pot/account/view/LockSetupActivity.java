/*
 * Records a new gesture password by having the user draw it twice. A first drawing of at least
 * four cells is copied into choosePattern and shown in a small preview grid. The next drawing is
 * compared with it, and a match saves the pattern as a string and turns the gesture switch on
 * before the screen closes. onPatternDetected sets step and confirm, then calls updateView, which
 * applies the UI state for that step.
 */
package com.lorvirel.pot.pot.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.op.AccountFileOp;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 手势密码
 */
public class LockSetupActivity extends BaseActivity implements LockPatternView.OnPatternListener, View.OnClickListener {
	private static final String TAG = "LockSetupActivity";
	private static final int STEP_1 = 1; // 开始
	private static final int STEP_2 = 2; // 用户触碰手势密码
	private static final int STEP_3 = 3; // 按下更新
	private static final int STEP_4 = 4; // 再次确认密码

	private LockPatternView lockPatternView;
	private LinearLayout llBack; // 返回键
	private TextView tvTitle; // 设置textview
	private TextView tvMessage; // 提示textview
	private AccountFileOp accountFileOp; // 文件操作
	
	/**
	 * Holds one of the STEP_ constants and is only read by updateView, so it must be set before
	 * each updateView call.
	 */
	private int step; // 设置步骤标记
	/**
	 * Set by onPatternDetected just before step becomes STEP_4 and read there to pick success or
	 * mismatch.
	 */
	private boolean confirm = false; // 两次确认标记
	private List<LockPatternView.Cell> choosePattern; // 用户选中的Pattern

	// 创建的小手势
	private SmallPatternAdapter spAdapter;
	private GridView gvSmallPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_setup);
		
		initData();
		initView();
		registerListener();
		
		// Runs after initView because updateView touches lockPatternView and choosePattern.
		step = 1;
		updateView();
	}

	private void initData() {
		accountFileOp = new AccountFileOp();
	}
	
	private void initView() {
		lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_set);
		llBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		tvMessage = (TextView) findViewById(R.id.id_tv_message);
		gvSmallPattern = (GridView) findViewById(R.id.id_gv_small_pattern);

		// 创建的小手势
		choosePattern = new ArrayList<LockPatternView.Cell>();
		// The adapter holds this same list object, so filling choosePattern followed by
		// notifyDataSetChanged is what updates the preview.
		spAdapter = new SmallPatternAdapter(this, choosePattern);
		gvSmallPattern.setAdapter(spAdapter);
		
		// 修改的话，修改设置标题
		tvTitle = (TextView) findViewById(R.id.id_textview_title_center);
		// A non-empty stored pattern means one is already set, so the title switches to the update
		// wording.
		if(accountFileOp.getPatternPwd()!= null && !accountFileOp.getPatternPwd().equals("")){
			tvTitle.setText(R.string.STR_ACCOUNT_UPDATE_PATTERN_PASSWORD);
		}
	}

	private void registerListener() {
		lockPatternView.setOnPatternListener(this);
		llBack.setOnClickListener(this);
	}

	//切换步骤刷新界面
	private void updateView() {
		switch (step) {
		case STEP_1: // 开始
			// Only STEP_1 empties the first drawing and clears confirm, giving a full restart.
			choosePattern.clear();
			confirm = false;
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case STEP_2: // 第一次设置，用户松开的时候
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case STEP_3: // 按下更新按钮，再次设置
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case STEP_4: // 第二次验证，用户松开的时候
			// On success the pattern is saved, the gesture switch is enabled, input is disabled
			// and the screen finishes.
			if(confirm){
				Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_LONG).show();
				tvMessage.setTextColor(Color.parseColor("#333333"));
				tvMessage.setText("手势密码设置成功");
				// 保存Pattern
				accountFileOp.savePatternPwd(LockPatternView.patternToString(choosePattern));
				
				// 开启手势密码
				accountFileOp.saveSwitchPattern(true);
				
				lockPatternView.disableInput();
				finish();
			}else{
				// choosePattern is kept on a mismatch, so the next drawing is compared with the
				// same first pattern rather than starting over.
				tvMessage.setTextColor(Color.parseColor("#ff2121"));
				tvMessage.setText("两次密码不一致！");
				lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				lockPatternView.clearPattern();
				lockPatternView.enableInput();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left: // 点击并松开返回键
			finish();
			break;
		default:
			break;
		}
	}

	// 开始
	@Override
	public void onPatternStart() {
		Log.d(TAG, "onPatternStart");
	}

	// 触碰结束
	@Override
	public void onPatternCleared() {
		Log.d(TAG, "onPatternCleared");
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternCellAdded");
	}

	// 用户触碰结束
	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternDetected");
		// A drawing under four cells, for example three, is rejected. With a first pattern already
		// stored the step becomes STEP_2 and keeps it; otherwise STEP_1 discards everything.
		if (pattern.size() < 4) {
			tvMessage.setTextColor(Color.parseColor("#ff2121"));
			tvMessage.setText(R.string.STR_ACCOUNT_incorrect_too_short);
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			step = 1; // 当前手势长度太短，需要从新开始设置
			if(choosePattern.size() > 0){
				step = STEP_2;	//第一次成功存在，恢复第一次成功的状态
			}
			updateView();
		} else {
			/**
			 * 第一次设置先保存密码，在进行确认密码，
			 * 在这里需要判断是否是第二次确认密码，所有这里需要判断保存的密码长度是否为零
			 */
			if (choosePattern.size() == 0) {
				// The cells are copied, so later changes to the list the view passed in cannot
				// alter the stored first drawing.
				choosePattern.addAll(pattern);
				Log.d(TAG, "choosePattern recorded"); 
				tvMessage.setTextColor(Color.parseColor("#333333"));
				tvMessage.setText(R.string.STR_ACCOUNT_lockpattern_again);
				step = STEP_2;
				spAdapter.notifyDataSetChanged();
				updateView();
			} else {  // 第二次确认
				Log.e(TAG, "choosePattern confirm");
				// List equality compares element by element in order, so the same cells drawn in a
				// different order do not match.
				if (choosePattern.equals(pattern)) {
					Log.d(TAG, "pattern matched");
					confirm = true;
				}else{
					confirm = false;
				}
				// Both outcomes go to STEP_4, where the confirm flag decides between saving and
				// showing the mismatch message.
				step = 4;
				updateView();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static void gotoActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LockSetupActivity.class);
		context.startActivity(intent);
	}
	
	public static void gotoActivityForResult(Activity context, int requestCode){
		Intent intent = new Intent();
		intent.setClass(context, LockSetupActivity.class);
		context.startActivityForResult(intent, requestCode);
	}
}
