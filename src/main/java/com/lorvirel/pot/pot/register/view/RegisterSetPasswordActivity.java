/*
 * Runs the second registration step, which collects and checks a password for a mobile number
 * whose SMS code has already been verified. The number and code arrive as Intent extras, and both
 * go with the password to registUserByMobileReq. The server's reply comes back as event 3003
 * through actionPerformed. On success, the mobile and password are returned to the activity that
 * started this one. An eye icon switches both password fields between masked and plain text, and
 * swaps two images to match.
 */
package com.lorvirel.pot.pot.register.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.CheckInputUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.pot.register.event.RegistUserByMobileFinishEvent;
import com.lorvirel.pot.pot.register.op.RegisterHttpOp;
import com.lorvirel.pot.pot.register.op.RegisterHttpOpInterface;

public class RegisterSetPasswordActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {

	private static final String TAG = "RegisterSetPasswordActivity";
	private RegisterHttpOpInterface registerHttpOp;
	private AccountHttpOpInterface accountHttpOp;
	private PiggyHttpOpInterface piggyHttpOpInterface;
	private EditText etPassword1;
	private EditText etPassword2;
	private TextView txOk;
	private String mobile;
	private String smsCode;
	private AccountFileOp accountFileOp;
	private ImageView ivPigClose;
	private ImageView ivPigOpen;
	/**
	 * True while the passwords are shown in plain text. Each tap on the eye icon flips it.
	 */
	private boolean isShowByPassword = false;
	private ImageView ivPasswordShowStatus;
	/**
	 * Holds the password that was actually submitted. The 3003 success branch returns it, so later
	 * edits to the field do not change the result.
	 */
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws an AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_register_set_password);

		((MainApplication) this.getApplication()).addActivity(this);

		initData();
		initView();
		regisiterClickEvent();

		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
	}

	private void initData() {
		// getExtras() returns null when the Intent has no extras, so this screen must be started
		// through gotoActivityForResult, which puts both values.
		mobile = this.getIntent().getExtras().getString("mobile");
		smsCode = this.getIntent().getExtras().getString("smsCode");
		piggyHttpOpInterface = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(this, this));
		registerHttpOp = (RegisterHttpOpInterface) LocalProxy.newInstance(new RegisterHttpOp(this, this));
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
		accountFileOp = new AccountFileOp();
	}

	private void initView() {
		ivPigClose = (ImageView) findViewById(R.id.id_iv_login_pig_close);
		ivPigOpen = (ImageView) findViewById(R.id.id_iv_login_pig_open);
		ivPasswordShowStatus = (ImageView) findViewById(R.id.id_iv_password_show_status);
		etPassword1 = (EditText) findViewById(R.id.id_et_password);
		etPassword2 = (EditText) findViewById(R.id.id_et_password2);
		txOk = (TextView) findViewById(R.id.id_tv_ok);
	}

	private void regisiterClickEvent() {
		txOk.setOnClickListener(this);
		ivPasswordShowStatus.setOnClickListener(this);
		RegisterSetPasswordActivity.this.findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_tv_ok: {

			password = etPassword1.getText().toString();
			String password2 = etPassword2.getText().toString();
			// The checks run in order: both fields are filled, the first one passes isPassword,
			// and then the two must match. Only the first failing check is reported.
			if (password.length() == 0 || password2.length() == 0) {
				ToastUtil.toast("密码不能为空。");
				return;
			}

			if (!CheckInputUtil.isPassword(password)) {
				ToastUtil.toast("密码为：6-16位的数字+字母，字母区分大小写");
				return;
			}

			if (!CheckInputUtil.comparePassword(password, password2)) {
				ToastUtil.toast("两次密码输入不一致。");
				return;
			}

			showWait();
			// The wait dialog opened above is closed in either branch of the 3003 handler.
			registerHttpOp.registUserByMobileReq(mobile, password, smsCode);

		}
			break;

		case R.id.id_iv_password_show_status:
			hdlrPasswordShowStatus();
			break;

		case R.id.id_linearlayout_title_left:
			finish();
			break;

		default:
			break;
		}
	}

	private void hdlrPasswordShowStatus() {

		// Masked state: the closed pig image is shown, and both fields use
		// PasswordTransformationMethod.
		if (isShowByPassword) {
			isShowByPassword = false;
			ivPigClose.setVisibility(View.VISIBLE);
			ivPigOpen.setVisibility(View.GONE);
			etPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
			etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
			ivPasswordShowStatus.setImageResource(R.drawable.icon_password_hide);
		} else {
			isShowByPassword = true;
			ivPigClose.setVisibility(View.GONE);
			ivPigOpen.setVisibility(View.VISIBLE);
			// HideReturnsTransformationMethod shows the characters as typed, which makes the
			// passwords readable.
			etPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			ivPasswordShowStatus.setImageResource(R.drawable.icon_password_show);
		}
	}

	/**
	 * Puts the extras that initData reads back. The result goes to ac, under requestCode.
	 */
	public static void gotoActivityForResult(Activity ac, String mobile, String smsCode, int requestCode) {
		Intent intent = new Intent(ac, RegisterSetPasswordActivity.class);
		intent.setClass(ac, RegisterSetPasswordActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("smsCode", smsCode);
		ac.startActivityForResult(intent, requestCode);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		switch (e.getEventType()) {

		// registration by mobile finished
		case 3003: {
			RegistUserByMobileFinishEvent evt = (RegistUserByMobileFinishEvent) e;
			int errorCode = evt.errorCode;
			String message = evt.message;

			if (errorCode == 0) {

				waitClose();
				ToastUtil.toast("注册成功");
				Intent intent = new Intent();
				intent.putExtra("mobile", mobile);
				intent.putExtra("password", password);
				// -1 is the value of Activity.RESULT_OK, and the Intent carries the mobile and
				// password back to the caller.
				setResult(-1, intent);
				finish();

			} else {
				waitClose();
				ToastUtil.toast(message);
			}

		}
			break;

		default:
			break;

		}

	}

	@Override
	protected void onStart() {
		Log.e(TAG, "onStart");
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.e(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.e(TAG, "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.e(TAG, "onDestroy");
		super.onDestroy();
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Unregisters the listener, so registration events no longer reach this destroyed screen.
		eventshandler.removeListener(this);
	}

}
