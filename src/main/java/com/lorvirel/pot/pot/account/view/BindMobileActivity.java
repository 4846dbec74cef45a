/*
 * Runs the first step of binding a mobile number: the user enters a number, asks for an SMS code,
 * then submits that code. Button clicks send requests through proxied HTTP ops, and the results
 * come back as ActionEvents in actionPerformed, which chains the next request or shows the error.
 * The "get code" click checks the number (event 3002), then asks for the SMS (event 3006). The OK
 * click checks the code (event 3007) and then opens BindMobileSetPasswordActivity. A nested thread
 * and handler run a 60-second countdown on the "get code" button, which onDestroy stops through
 * the shared timeStop flag.
 */
package com.lorvirel.pot.pot.account.view;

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
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.pot.register.event.CheckMobileIsExistFinishEvent;
import com.lorvirel.pot.pot.register.event.CheckMsgCodeFinishEvent;
import com.lorvirel.pot.pot.register.event.SendSmsCodeFinishEvent;
import com.lorvirel.pot.pot.register.op.RegisterHttpOp;
import com.lorvirel.pot.pot.register.op.RegisterHttpOpInterface;

import java.util.Map;

/**
 * 绑定手机Activity
 */
public class BindMobileActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {

	private static final String TAG = "BindMobileActivity";
	
	private EditText etMobile;
	private EditText etSmsCode;

	private TextView txOk;
	private TextView txGetSmsCode;
	
	private PiggyHttpOpInterface piggyHttpOpInterface;
	private RegisterHttpOpInterface registerHttpOp;
	private AccountHttpOpInterface accountHttpOp;
	
	private AccountFileOp accountFileOp;
	
	/**
	 * Set from the input on each "get code" click, then reused by the SMS request and passed to
	 * the password screen, so it holds the number last checked, not whatever is in the field now.
	 */
	private String mobile;//手机号码
	private String smsCode;//短信验证码
	
	/**
	 * Read by the S60Thread loop on every pass; each new S60Thread sets it to false and onDestroy
	 * sets it to true, which ends any running countdown.
	 */
	private boolean timeStop = false;
	
	private Map<String, Integer> mobilesStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_account_bind_mobile);
		((MainApplication)this.getApplication()).addActivity(this);
		
		
		// initData must run before the click listeners are attached, because the click handlers
		// use registerHttpOp. Registering with EventsHandler is what delivers the request results
		// to actionPerformed.
		initData();
		initView();
		regisiterClickEvent();
		EventsHandler eventshandler =  EventsHandler.getIntance();
		eventshandler.registerListener(this);
	}

	private void initData() {
		
		// Each op is wrapped by LocalProxy.newInstance and used only through its interface. It is
		// given this activity, whose actionPerformed handles the finish events.
		piggyHttpOpInterface = (PiggyHttpOpInterface)  LocalProxy.newInstance(new PiggyHttpOp(this, this));
		registerHttpOp = (RegisterHttpOpInterface)  LocalProxy.newInstance(new RegisterHttpOp(this, this));
		accountHttpOp = (AccountHttpOpInterface)  LocalProxy.newInstance(new AccountHttpOp(this, this));
		
		accountFileOp = new AccountFileOp();
	}
	
	private void initView() {
		etMobile = (EditText) this.findViewById(R.id.id_et_mobile);
		etSmsCode = (EditText) this.findViewById(R.id.id_et_smscode);
		txOk = (TextView) this.findViewById(R.id.id_tv_ok);
		txGetSmsCode = (TextView) this.findViewById(R.id.id_tv_get_smscode);
		// OK stays disabled until an SMS code has been sent; the 3006 success branch enables it.
		txOk.setEnabled(false);
	}
	
	private void regisiterClickEvent() {
		txGetSmsCode.setOnClickListener(this);
		txOk.setOnClickListener(this);
		this.findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		
		
		switch (v.getId()) {
		
		case R.id.id_linearlayout_title_left: {
			BindMobileActivity.this.finish();
			break;
		}
		
		case R.id.id_tv_ok: {// 确定按钮
			smsCode = etSmsCode.getText().toString();
			// Only emptiness is checked here; the server checks the code itself and answers with
			// event 3007.
			if (smsCode.length() > 0) {
				showWait();
				registerHttpOp.checkMsgCodeReq(smsCode);
			} else ToastUtil.toast("验证码不能为空。");
			break;
		}
		case R.id.id_tv_get_smscode: {// 获取验证码
			mobile = etMobile.getText().toString();
			// A non-empty, cellphone-shaped number starts a chain of requests. showWait stays up
			// through both requests and is closed only in the branch that ends the chain.
			if (mobile.length() > 0 && CheckInputUtil.isCellphone(mobile)) {
				showWait();
				registerHttpOp.checkMobileIsExistReq(mobile);
			} else ToastUtil.toast("请输入正确的手机号码。");
			
			break;
		}
		
			
		
		default: break;
		}
	}
	
	
	public static void gotoActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, BindMobileActivity.class);
		context.startActivity(intent);
	}

	public static void gotoActivityForResult(Activity activity, int requestCode) {

		Intent intent = new Intent(activity, BindMobileActivity.class);
		intent.setClass(activity, BindMobileActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatch is by numeric event type; any other event from the shared EventsHandler falls
		// to default and is ignored.
		switch (e.getEventType()) {
		
		case 3002: {
			CheckMobileIsExistFinishEvent checkMobileIsExistFinishEvent = (CheckMobileIsExistFinishEvent)e;
			int errorCode = checkMobileIsExistFinishEvent.errorCode;
			String message = checkMobileIsExistFinishEvent.message;
			
			if (errorCode == 0) {
				// Only flag "2" moves on to sending the SMS, and it leaves the wait dialog open
				// for the 3006 result to close. Any other flag value ends the chain with a
				// message.
				if(checkMobileIsExistFinishEvent.flag .equals("2")){
					registerHttpOp.sendSmsCodeReq(mobile, "01");
				}else{
					waitClose();
					ToastUtil.toast("此手机号不能绑定");
				}
			} else {
				waitClose();
				ToastUtil.toast(message);
			}
			
			break;
		}
		
		case 3006: {
			
			SendSmsCodeFinishEvent sendSmsCodeFinishEvent = (SendSmsCodeFinishEvent) e;
			
			int errorCode = sendSmsCodeFinishEvent.errorCode;
			String message = sendSmsCodeFinishEvent.message;
			
			if (errorCode == 0) {
				waitClose();
				
				ToastUtil.toast(message);
				
				// Enabling OK here means a code can be submitted only after a send succeeds. The
				// new thread disables the "get code" button while it counts down.
				txOk.setEnabled(true);
				new S60Thread(new S60Handler()).start();
				
			} else {
				waitClose();
				ToastUtil.toast(message);
			}
			break;
		}
		
		case 3007: {
			
			CheckMsgCodeFinishEvent checkMsgCodeFinishEvent = (CheckMsgCodeFinishEvent) e;
			
			int errorCode = checkMsgCodeFinishEvent.errorCode;
			String message = checkMsgCodeFinishEvent.message;
			
			if (errorCode == 0) {
				waitClose();
				
				// The password screen is started from AccountManagerActivity.activity with request
				// code 1, so its result goes to that activity, not to this one. This screen then
				// finishes.
				BindMobileSetPasswordActivity.gotoActivityForResult(AccountManagerActivity.activity, 1, mobile, smsCode);
				finish();
				
			} else {
				waitClose();
				ToastUtil.toast(message);
			}
			break;
		}
		
		
		default: break;
		}
	}
	
	

	@SuppressLint("HandlerLeak")
	class S60Handler extends Handler {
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

	/**
	 * Posts 60, 59, …, 0 to the handler one second apart, which is 61 messages. It stops early if
	 * timeStop becomes true. If the loop throws, it posts 0 so the button does not stay disabled.
	 */
	class S60Thread extends Thread {
		int time = 60;
		 Handler handler;
		 public S60Thread(Handler handler){
			 timeStop = false;
			 this.handler = handler;
		 }
		
		 public void run() {
			 
			 
		        try {
		            while (time >= 0 && timeStop == false) {
		            	handler.sendEmptyMessage(time);
		            	time--;      
		                Thread.sleep(1000);
		                
		                
		            }
		        } catch (Exception e) {
		            e.printStackTrace();
		            time = 0;
		            handler.sendEmptyMessage(0);
		        }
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
		// Setting the flag ends the countdown at its next loop check. Removing the listener stops
		// events from reaching this destroyed activity.
		timeStop = true;
		
		EventsHandler eventshandler =  EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}

	
}
