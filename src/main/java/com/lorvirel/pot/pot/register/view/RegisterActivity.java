/*
 * Runs the first registration screen, which checks a mobile number, has an SMS code sent to it,
 * and then checks that code. A tap on the get-code button validates the number and asks the server
 * whether it exists. Replies come back as events through actionPerformed, and each reply decides
 * the next request. After the code is sent, a background thread counts down on the button through
 * a Handler. When the code is confirmed, the number and code go on to RegisterSetPasswordActivity,
 * and this screen finishes.
 */
package com.lorvirel.pot.pot.register.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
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
import com.lorvirel.pot.pot.login.view.MobileLoginActivity;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.pot.register.event.CheckMobileIsExistFinishEvent;
import com.lorvirel.pot.pot.register.event.CheckMsgCodeFinishEvent;
import com.lorvirel.pot.pot.register.event.SendSmsCodeFinishEvent;
import com.lorvirel.pot.pot.register.op.RegisterHttpOp;
import com.lorvirel.pot.pot.register.op.RegisterHttpOpInterface;

import java.util.Map;

public class RegisterActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {

	private static final String TAG = "RegisterActivity";
	private RegisterHttpOpInterface registerHttpOp;
	private AccountHttpOpInterface accountHttpOp;
	private PiggyHttpOpInterface piggyHttpOpInterface;
	private Map<String, Integer> mobilesStatus;
	private EditText etMobile;
	private EditText etSmsCode;
	private TextView txGetSmsCode;
	private TextView txOk;
	/**
	 * Set only when the get-code button is tapped, and not read again when OK is tapped. Editing
	 * the field after a code has been sent therefore does not change the number that gets passed
	 * on.
	 */
	private String mobile;
	private String smsCode;
	private AccountFileOp accountFileOp;
	/**
	 * Shared with every S60Thread. It is set true in onDestroy to stop the countdown, and reset to
	 * false by each new S60Thread constructor.
	 */
	private boolean timeStop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws an AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_register_main);

		((MainApplication) this.getApplication()).addActivity(this);

		initData();
		initView();
		regisiterClickEvent();
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Server replies arrive through this listener as the events handled in actionPerformed. It
		// is removed again in onDestroy.
		eventshandler.registerListener(this);
	}

	
	private void initData(){
		piggyHttpOpInterface = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(this, this));
		registerHttpOp = (RegisterHttpOpInterface) LocalProxy.newInstance(new RegisterHttpOp(this, this));
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
		accountFileOp = new AccountFileOp();
	}
	
	private void initView() {
		etMobile = (EditText) findViewById(R.id.id_et_mobile);
		etSmsCode = (EditText) findViewById(R.id.id_et_smscode);
		txOk = (TextView) findViewById(R.id.id_tv_ok);
		txGetSmsCode = (TextView) findViewById(R.id.id_tv_get_smscode);
		
		// OK stays disabled until an SMS send succeeds (the event 3006 branch), so no code can be
		// checked before one has been requested.
		txOk.setEnabled(false);
	}
	
	private void regisiterClickEvent() {
		txGetSmsCode.setOnClickListener(this);
		txOk.setOnClickListener(this);
		RegisterActivity.this.findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.id_tv_get_smscode: {

			mobile = etMobile.getText().toString();
			// An empty number is rejected up front, before it reaches the isCellphone check.
			if (mobile.length() == 0 || !CheckInputUtil.isCellphone(mobile)) {
				ToastUtil.toast("请输入正确的手机号码。");
				return;
			}
			// This wait dialog stays open through both the existence check and the SMS send. It is
			// closed in the 3002 branch on failure, or in the 3006 branch.
			showWait();
			registerHttpOp.checkMobileIsExistReq(mobile);

		}
			break;
			
		case R.id.id_tv_ok: {

			smsCode = etSmsCode.getText().toString();
			if (smsCode.length() == 0) {
				ToastUtil.toast("验证码不能为空。");
				return;
			}
			
			showWait();
			registerHttpOp.checkMsgCodeReq(smsCode);
			
		}
			break;
			
		case R.id.id_linearlayout_title_left:
			finish();
			break;
			

		default:
			break;
		}
	}

	public static void gotoActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterActivity.class);
		context.startActivity(intent);
	}
	
	public static void gotoActivityForResult(Activity ac,int requestCode) {
		Intent intent = new Intent(ac, RegisterActivity.class);
		intent.setClass(ac, RegisterActivity.class);
		ac.startActivityForResult(intent,requestCode);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		switch (e.getEventType()) {

		// mobile existence check finished
		case 3002: {
			CheckMobileIsExistFinishEvent evt = (CheckMobileIsExistFinishEvent) e;
			int errorCode = evt.errorCode;
			String message = evt.message;

			if (errorCode == 0) {

				String flag = evt.flag;
				// Only the flag value "2" goes on to send the SMS, with the wait dialog still
				// open. Any other flag, even with errorCode 0, closes the wait and shows the
				// server's message.
				if (flag.equals("2")) {
					//发送短信
					registerHttpOp.sendSmsCodeReq(mobile, "01");
				} else {
					waitClose();
					ToastUtil.toast(message);
				}
				
			} else {
				waitClose();
				ToastUtil.toast(message);
			}

		}
			break;
			
		// sms code check finished
		case 3007: {
			CheckMsgCodeFinishEvent evt = (CheckMsgCodeFinishEvent) e;
			int errorCode = evt.errorCode;
			String message = evt.message;

			if (errorCode == 0) {

				waitClose();
				// The password screen is started from MobileLoginActivity.activity with request
				// code 2, so its result goes to that activity and not to this one. This one then
				// finishes.
				RegisterSetPasswordActivity.gotoActivityForResult(MobileLoginActivity.activity, mobile,smsCode, 2);
				RegisterActivity.this.finish();

			} else {
				waitClose();
				ToastUtil.toast(message);
			}

		}
			break;
			
		// sms code sending finished
		case 3006: {
			SendSmsCodeFinishEvent evt = (SendSmsCodeFinishEvent) e;
			int errorCode = evt.errorCode;
			String message = evt.message;

			if (errorCode == 0) {

				waitClose();
				ToastUtil.toast(message);
				txOk.setEnabled(true);
				// 开启线程去监控时间
				new S60Thread(new S60Handler()).start();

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
		// Makes the countdown loop exit at its next check, at most about a second later.
		timeStop = true;
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}
	
	@SuppressLint("HandlerLeak")
	class S60Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int time = msg.what;
			if (time > 0) {
				txGetSmsCode.setEnabled(false);
				txGetSmsCode.setText(String.valueOf(time));
			} else {
				txGetSmsCode.setEnabled(true);
				txGetSmsCode.setText("获取验证码");
			}
		}
	}

	class S60Thread extends Thread {
		/**
		 * Seconds left. It runs from 60 down to 0, and each value is posted as a message.
		 */
		int time = 60;
		Handler handler;

		public S60Thread(Handler handler) {
			super();
			timeStop = false;
			this.handler = handler;
		}

		@Override
		public void run() {
			try {
				// With time >= 0, this loop posts 61 messages, 60 down to 0, one second apart.
				// Only the last one re-enables the button, unless timeStop ends the loop first.
				while (time >= 0 && !timeStop) {
					handler.sendEmptyMessage(time);
					time--;
					Thread.sleep(1000L);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// If the sleep is interrupted, posting 0 re-enables the get-code button rather
				// than leaving it disabled mid-countdown.
				time = 0;
				handler.sendEmptyMessage(0);
			}
		}
	}

}
