/*
 * Shows the settings screen and keeps its switches in step with stored state: the message-receive
 * switch reads and writes ApplicationSharedPreferences, and the pattern-password block reads
 * AccountFileOp. setPatternPwdStatus decides which pattern rows are visible and runs on create, on
 * every resume and when LockSetupActivity returns; switchPatternShow flips the stored pattern
 * switch. Logging out sends a logout request, opens LoginActivity and calls the application's
 * exitLogin. The activity registers with the EventsHandler singleton and removes itself in
 * onDestroy; actionPerformed takes no action on events.
 */
package com.lorvirel.pot.pot.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.login.op.LoginHttpOp;
import com.lorvirel.pot.pot.login.op.LoginHttpOpInterface;
import com.lorvirel.pot.pot.login.view.LoginActivity;
import com.lorvirel.pot.pot.main.ApplicationSharedPreferences;
import com.lorvirel.pot.pot.main.MainApplication;

/**
 * @see AccountManagerActivity
 * 
 *        设置页面，手势密码开关通过switchPatternShow进行切换
 * 
 */

public class SettingActivity extends BaseActivity implements
		ActionEventListener, View.OnClickListener {
	public static final String TAG = "SettingActivity";
	private LinearLayout btnBack, btnExit, llMessage;// 推送消息接收控制选择
	private ImageView ivMessage;// 推送消息接收控制选择
	private LoginHttpOpInterface loginHttpOp;
	private LinearLayout llContainerPatternPwd, llSwitchPatternPwd;// 手势密码的所有内容
	private RelativeLayout rlPatternPwd, rlSettingPatternPwd, rlUpdatePatternPwd;
	private ImageView ivSwitchPatternPwd;
	private AccountFileOp accountFileOp;
	/**
	 * Only these three values reach the switch in setPatternPwdStatus; anything else falls to its
	 * default and hides the block.
	 */
	private static final int STATUS_notPot = 1, STATUS_settingPwd = 2,
			STATUS_changePwd = 3;// 页面显示三种情况，一是未购独享宝，二是已购独享宝但未设置手势密码，三是已购独享宝已设置手势密码，根据其中一种情况设置页面显示与否
	/**
	 * Public request codes sent with startActivityForResult and matched again in onActivityResult.
	 */
	public final static int REQUEST_CODE_to_LockSetupActivity = 100,
			REQUEST_CODE_to_LockActivity = 101;// 设置手势密码,修改手势的标志，用于回调

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_setting);
		((MainApplication) getApplication()).addActivity(this);
		// initData must run first because setPatternPwdStatus reads accountFileOp, and initViews
		// must run before it because it changes the views' visibility.
		initData();
		initViews();
		setPatternPwdStatus();// 用于显示哪些内容
		resisterListener();
	}

	/*
	 * 3个初始化赋值函数：初始化数据，赋值界面内容，注册监听器
	 */
	private void initData() {
		loginHttpOp = (LoginHttpOpInterface) LocalProxy
				.newInstance(new LoginHttpOp(this, this));
		accountFileOp = new AccountFileOp();
	}

	private void initViews() {
		btnBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		btnExit = (LinearLayout) findViewById(R.id.id_linearlayout_account_login_out);
		ivMessage = (ImageView) findViewById(R.id.id_iv_message);
		// A stored status of 0 means receiving is on and shows the "on" icon; any other value
		// shows "off".
		ivMessage.setBackgroundResource(ApplicationSharedPreferences
				.getMsgReceiveStatus(this) == 0 ? R.drawable.icon_common_turn_on
				: R.drawable.icon_common_turn_off);
		llMessage = (LinearLayout) findViewById(R.id.id_linearlayout_message);
		llContainerPatternPwd = (LinearLayout) findViewById(R.id.id_ll_pattern_pwd);// 手势密码的设置、开关
		rlPatternPwd = (RelativeLayout) findViewById(R.id.id_rl_change_pattern_pwd);// 手势密码
		rlSettingPatternPwd = (RelativeLayout) findViewById(R.id.id_rl_set_pattern_pwd);// 设置手势密码
		rlUpdatePatternPwd = (RelativeLayout) findViewById(R.id.id_rl_update_pattern_pwd);// 修改手势密码
		llSwitchPatternPwd = (LinearLayout) findViewById(R.id.id_ll_change_pattern_pwd);// 其实应该为手势密码开关
		ivSwitchPatternPwd = (ImageView) findViewById(R.id.id_iv_set_pattern_pwd);
		// Hidden until setPatternPwdStatus decides whether the block should appear.
		llContainerPatternPwd.setVisibility(View.GONE);
	}

	private void resisterListener() {
		btnBack.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		llMessage.setOnClickListener(this);
		findViewById(R.id.id_rl_account_manager).setOnClickListener(this);
		rlSettingPatternPwd.setOnClickListener(this);
		llSwitchPatternPwd.setOnClickListener(this);
		rlUpdatePatternPwd.setOnClickListener(this);
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
	}

	/*
	 * 设置手势密码的显示状态，用户是否有小金库，是否有设置手势，是否开关手势
	 */
	private void setPatternPwdStatus() {
		// state starts as STATUS_notPot and nothing reassigns it here, so the switch below takes
		// the STATUS_notPot branch.
		int state = STATUS_notPot;
		String patternPwd = accountFileOp.getPatternPwd();// 手势密码的设置
		// 判断状态信息，目前始终按未购买处理
		if (accountFileOp.getUserInfo() != null
				&& accountFileOp.getUserInfo().getPotSum() > 0
				&& (patternPwd != null && !patternPwd.equals(""))) {
		}
		switch (state) {
		case STATUS_notPot:
			llContainerPatternPwd.setVisibility(View.GONE);
			break;
		case STATUS_settingPwd:
			llContainerPatternPwd.setVisibility(View.VISIBLE);
			rlPatternPwd.setVisibility(View.GONE);// 若未设置，更改密码模块不可见
			rlSettingPatternPwd.setVisibility(View.VISIBLE);
			rlUpdatePatternPwd.setVisibility(View.GONE);
			break;
		case STATUS_changePwd:
			llContainerPatternPwd.setVisibility(View.VISIBLE);
			rlPatternPwd.setVisibility(View.VISIBLE);
			rlSettingPatternPwd.setVisibility(View.GONE);
			rlUpdatePatternPwd.setVisibility(View.VISIBLE);
			break;

		default:
			llContainerPatternPwd.setVisibility(View.GONE);
			break;
		}
		// 根据存储的开关状态显示
		if (accountFileOp.getSwitchPattern()) {
			rlUpdatePatternPwd.setVisibility(View.VISIBLE);
			ivSwitchPatternPwd
					.setBackgroundResource(R.drawable.icon_common_turn_on);
		} else {
			rlUpdatePatternPwd.setVisibility(View.GONE);
			ivSwitchPatternPwd
					.setBackgroundResource(R.drawable.icon_common_turn_off);
		}
	}

	/*
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.id_rl_account_manager:
			AccountManagerActivity.goToActivity(this);
			break;
		case R.id.id_rl_set_pattern_pwd:// 设置手势
			LockSetupActivity.gotoActivityForResult(this,
					REQUEST_CODE_to_LockSetupActivity);
			break;
		case R.id.id_ll_change_pattern_pwd:// 开启手势
			switchPatternShow();
			break;
		case R.id.id_rl_update_pattern_pwd:// 修改手势授权
			LockActivity.gotoActivityForResult(this,
					REQUEST_CODE_to_LockActivity);
			break;
		case R.id.id_linearlayout_message:// 消息接收开关
			// Flips the stored status between 0 and 1; any non-zero value becomes 0. Example:
			// stored 0 is saved as 1, the re-read gives 1, and the "off" icon is shown.
			int state = ApplicationSharedPreferences.getMsgReceiveStatus(this);
			if (state == 0) {
				state = 1;
			} else {
				state = 0;
			}
			ApplicationSharedPreferences.setMsgReceiveStatus(this, state);
			// The icon is chosen from the value read back after saving, so it reflects what was
			// persisted.
			if (ApplicationSharedPreferences.getMsgReceiveStatus(this) == 0) {
				ivMessage
						.setBackgroundResource(R.drawable.icon_common_turn_on);
			} else {
				ivMessage
						.setBackgroundResource(R.drawable.icon_common_turn_off);
			}
			break;
		case R.id.id_linearlayout_account_login_out:// 退出操作，注销用户等
			// The logout request is started, then the login screen opens before the application's
			// exitLogin runs.
			loginHttpOp.loginOutReq();
			LoginActivity.gotoActivity(this);
			((MainApplication) getApplication()).exitLogin();
			break;
		default:
			break;
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on resume keeps the rows correct after returning from any screen that may
		// have changed the stored password or switch.
		setPatternPwdStatus();
	}

	/*
	 * 手势开关切换，状态切换
	 */
	private void switchPatternShow() {

		// Reads the stored flag, writes its inverse, and updates the row and icon to match; the
		// log line re-reads the flag to record the value actually saved.
		if (accountFileOp.getSwitchPattern()) {
			rlUpdatePatternPwd.setVisibility(View.GONE);
			ivSwitchPatternPwd
					.setBackgroundResource(R.drawable.icon_common_turn_off);
			accountFileOp.saveSwitchPattern(false);
		} else {
			rlUpdatePatternPwd.setVisibility(View.VISIBLE);
			ivSwitchPatternPwd
					.setBackgroundResource(R.drawable.icon_common_turn_on);
			accountFileOp.saveSwitchPattern(true);
		}
		CommonLog.logErrorByClass(TAG,
				"switchPatternShow-->" + accountFileOp.getSwitchPattern());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		e.getEventType();
	}

	/**
	 * Starts the activity with a plain Intent, so callers pass an Activity context, as
	 * MyMainFragment does.
	 */
	public static void goToSettingActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}

	/*
	 * 回调：1-->完成手势设置后刷新显示 2-->验证手势后（resultCode为10）进入重新设置手势
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_to_LockSetupActivity:
			// The view is refreshed whatever resultCode the setup screen returns.
			setPatternPwdStatus();
			break;
		case REQUEST_CODE_to_LockActivity:
			// Only result code 10 from LockActivity leads on to setting a new pattern; any other
			// result does nothing.
			if (resultCode == 10) {
				LockSetupActivity.gotoActivity(this);
			}
			break;

		default:
			break;
		}
	}
}
