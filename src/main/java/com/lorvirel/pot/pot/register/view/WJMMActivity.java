/*
 * Runs a three-step password recovery screen. The steps are phone verification by SMS code, an
 * optional name and ID-number check, and then setting a new password. A tap on the next button
 * reads screenType and sends one request through registerHttpOp. Results come back asynchronously
 * in actionPerformed, matched by numeric event type; each closes the wait dialog and either moves
 * to the next screen or shows the server message as a toast. The mobile and smsCode fields
 * captured in step 1 are sent again with the new password in step 3, so they must stay set across
 * screens.
 */
package com.lorvirel.pot.pot.register.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lorvirel.pot.pot.register.event.AuthenticationFinishEvent;
import com.lorvirel.pot.pot.register.event.CheckMobileIsExistFinishEvent;
import com.lorvirel.pot.pot.register.event.CheckMsgCodeFinishEvent;
import com.lorvirel.pot.pot.register.event.ResetPasswordFinishEvent;
import com.lorvirel.pot.pot.register.event.SendSmsCodeFinishEvent;
import com.lorvirel.pot.pot.register.op.RegisterHttpOp;
import com.lorvirel.pot.pot.register.op.RegisterHttpOpInterface;

import java.util.Map;

public class WJMMActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {

	private static final String TAG = "RegisterActivity";
	
	private ImageView ivResetPassword;  
	private ImageView ivMobileCheck;  //手机验证
	private ImageView ivInfoCheck;  //信息验证
	private RelativeLayout rlResetPassword;   //重置密码
	private LinearLayout llMobileCheck;  //手机验证
	private LinearLayout llInfoCheck;  //信息验证
	private EditText etMobile;  //手机号
	private TextView txGetSmsCode;  //获取验证码
	private EditText etSmsCode;  //短信验证码
	private EditText etName;  //姓名
	private EditText etNo;  //证件号码
	private EditText etPassword1;  //密码
	private EditText etPassword2;  //确认密码
	private ImageView ivPasswordShowStatus;

	private ImageView ivPigClose;
	private ImageView ivPigOpen;
	/**
	 * True while the password fields show plain text; hdlrPasswordShowStatus flips it, and
	 * showResetPasswordScreen sets it back to false.
	 */
	private boolean isShowByPassword = false;
	/**
	 * Set from the flag in the mobile-existence result (3002); the code-check result (3007) reads
	 * it to choose between the info-check screen and going straight to the reset screen.
	 */
	private boolean hasFullInfo = false;  //是否已经填写全的号码信息

	private TextView txOk;  //下一步 按钮
	
	/**
	 * Stored at step 1 and sent again with the new password in step 3.
	 */
	private String smsCode;
	/**
	 * Assigned when the get-code link is tapped; steps 2 and 3 send this value, not whatever is in
	 * etMobile at that time.
	 */
	private String mobile;
	
    private Map<String, Integer> mobilesStatus;
	
	//界面类型
	private static int screenType = 1;  
	private final static int SCREEN_TYPE_MOBILE_CHECK = 1;
	private final static int SCREEN_TYPE_INFO_CHECK = 2;
	private final static int SCREEN_TYPE_RESET_PASSWORD = 3;

	private boolean isStop60S = true;

	private AccountFileOp accountFileOp;
	private AccountHttpOpInterface accountHttpOp;
	private PiggyHttpOpInterface piggyHttpOpInterface;
	private RegisterHttpOpInterface registerHttpOp;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
    	// Window features must be requested before setContentView, so this call comes before the
    	// layout is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.activity_register_wjmm);
        MainApplication application = (MainApplication) getApplication();
        application.addActivity(this);
        
        // initView must run before regisiterClickEvent and showMobileCheckScreen, because both use
        // the view fields it fills.
        initData();
        initView();
        regisiterClickEvent();
        
        EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);

        //显示手机验证界面
        showMobileCheckScreen();
    }
            
    private void initData(){
		// Each op is wrapped by LocalProxy.newInstance, and the result is cast to its interface,
		// so the proxy must implement that interface or the cast throws.
		piggyHttpOpInterface = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(this, this));
    	registerHttpOp = (RegisterHttpOpInterface) LocalProxy.newInstance(new RegisterHttpOp(this, this));
    	accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
    	accountFileOp = new AccountFileOp();
    }
    
    private void initView() {
		ivMobileCheck = (ImageView) findViewById(R.id.id_iv_mobile_check);
    	ivInfoCheck = (ImageView) findViewById(R.id.id_iv_info_check);
		ivResetPassword = (ImageView) findViewById(R.id.id_iv_reset_password);

		llMobileCheck = (LinearLayout) findViewById(R.id.id_ll_check_mobile);
		etMobile = (EditText) findViewById(R.id.id_et_mobile);
		etSmsCode = (EditText) findViewById(R.id.id_et_smscode);
		txGetSmsCode = (TextView) findViewById(R.id.id_tv_get_smscode);

		llInfoCheck = (LinearLayout) findViewById(R.id.id_ll_check_info);
		etName = (EditText) findViewById(R.id.id_et_name);
		etNo = (EditText) findViewById(R.id.id_et_no);

		rlResetPassword = (RelativeLayout) findViewById(R.id.id_rl_reset_password);
		ivPigClose = (ImageView) findViewById(R.id.id_iv_login_pig_close);
		ivPigOpen = (ImageView) findViewById(R.id.id_iv_login_pig_open);
		ivPasswordShowStatus = (ImageView) findViewById(R.id.id_iv_password_show_status);
		etPassword1 = (EditText) findViewById(R.id.id_et_password);
		etPassword2 = (EditText) findViewById(R.id.id_et_password2);

		txOk = (TextView) findViewById(R.id.id_tv_ok);
    }
    
    //注册点击事件
    private void regisiterClickEvent() {
    	txGetSmsCode.setOnClickListener(this);
        txOk.setOnClickListener(this);
        ivPasswordShowStatus.setOnClickListener(this);
        
    	//标题栏 返回按钮
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
    }
    
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			//标题栏 返回按钮
			finish();
			break;
		case R.id.id_tv_ok:
			//下一步
			if (screenType == SCREEN_TYPE_MOBILE_CHECK) { // 手机验证(第1步)

				// Saved to the field because the final reset request sends this same code again.
				smsCode = etSmsCode.getText().toString();
				
				// Only emptiness is checked here; the code's validity comes back from the server
				// in event 3007.
				if(smsCode.length() <= 0){
					ToastUtil.toast("验证码不能为空。");
					return;
				}

				// showWait opens the wait dialog before each request, and the matching result
				// branch in actionPerformed closes it.
				showWait();
				registerHttpOp.checkMsgCodeReq(smsCode);

			}else if (screenType == SCREEN_TYPE_INFO_CHECK) { // 信息验证(第2步)

				String name = etName.getText().toString();
				String no = etNo.getText().toString();

				if(name.length() <= 0 || no.length() <= 0){
					ToastUtil.toast("姓名和身份证号不能为空");
					return;
				}

				showWait();
				// Uses the number saved when the code was requested.
				registerHttpOp.authenticationReq(mobile, name, no);

			}else if (screenType == SCREEN_TYPE_RESET_PASSWORD) { // 找回密码(第3步)

				String password = etPassword1.getText().toString();
				String password2 = etPassword2.getText().toString();

				// The checks run in this order: empty, then format, then match. The first one that
				// fails shows its toast and stops the request.
				if(password.length() == 0 || password2.length() == 0){
					ToastUtil.toast("密码不能为空。");
					return;
				}
				if(!CheckInputUtil.isPassword(password)){
					ToastUtil.toast("密码为：6-16位的数字+字母，字母区分大小写");
					return;
				}
				if(!CheckInputUtil.comparePassword(password, password2)){
					ToastUtil.toast("两次密码输入不一致。");
					return;

				}

				showWait();
				// The reset request combines the number and SMS code from step 1 with the new
				// password.
				registerHttpOp.resetPasswordReq(mobile, password, smsCode);
			}

			break;
		case R.id.id_tv_get_smscode:
			//获取验证码
			mobile = etMobile.getText().toString();
			// mobile is assigned before validation, so an invalid entry still replaces the saved
			// number.
			if(mobile.length() <= 0 || !CheckInputUtil.isCellphone(mobile)){
				ToastUtil.toast("请输入正确的手机号码。");
			return;
			}
			showWait();
			// This only checks that the number exists; the 3002 handler then sends the SMS and
			// keeps the wait dialog open until 3006 arrives.
			registerHttpOp.checkMobileIsExistReq(mobile);
			break;
		case R.id.id_iv_password_show_status:
			hdlrPasswordShowStatus(); //显示、隐藏 密码的状态
			break;
		default:
			break;
		}
	}
    
    private void showMobileCheckScreen(){
    	screenType = SCREEN_TYPE_MOBILE_CHECK;
		ivMobileCheck.setBackgroundResource(R.drawable.icon_flag_curr);  //当前手机验证
    	ivInfoCheck.setBackgroundResource(R.drawable.icon_flag_unfinish);  //未完成信息验证
		ivResetPassword.setBackgroundResource(R.drawable.icon_flag_unfinish);   //未完成重置密码

		llMobileCheck.setVisibility(View.VISIBLE);
		llInfoCheck.setVisibility(View.GONE);
		rlResetPassword.setVisibility(View.GONE);

    	txOk.setText("下一步");
		// The button stays disabled until a code is sent successfully (3006 enables it), so step 1
		// cannot go ahead without a sent code.
		txOk.setEnabled(false);
    }
    
    /**
     * Does not change txOk's enabled state; the button is still enabled from the successful SMS
     * send.
     */
    private void showInfoCheckScreen(){
    	screenType = SCREEN_TYPE_INFO_CHECK;
		ivMobileCheck.setBackgroundResource(R.drawable.icon_flag_finish);  //已完成手机验证
    	ivInfoCheck.setBackgroundResource(R.drawable.icon_flag_curr);  //当前信息验证
		ivResetPassword.setBackgroundResource(R.drawable.icon_flag_unfinish);   //未完成重置密码

		llMobileCheck.setVisibility(View.GONE);
		llInfoCheck.setVisibility(View.VISIBLE);
		rlResetPassword.setVisibility(View.GONE);

    	txOk.setText("下一步");
    }
    
    private void showResetPasswordScreen(){
    	isShowByPassword = false;
    	screenType = SCREEN_TYPE_RESET_PASSWORD;
		ivMobileCheck.setBackgroundResource(R.drawable.icon_flag_finish);  //已完成手机验证
    	ivInfoCheck.setBackgroundResource(R.drawable.icon_flag_finish);  //已完成信息验证
		ivResetPassword.setBackgroundResource(R.drawable.icon_flag_curr);   //当前重置密码

		llMobileCheck.setVisibility(View.GONE);
		llInfoCheck.setVisibility(View.GONE);
		rlResetPassword.setVisibility(View.VISIBLE);

    	txOk.setText("确定");
    }

	@SuppressLint("HandlerLeak")
	class S60Handler extends Handler{
    	@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int time = msg.what;
			if(time > 0) {
				txGetSmsCode.setEnabled(false);
				txGetSmsCode.setText(String.valueOf(time));
			}else {
				txGetSmsCode.setEnabled(true);
				txGetSmsCode.setText("获取验证码");
			}
		}
    }
    
	/**
	 * Counts down from 60 to 0, posting one message each second, 61 messages in all; the 0 message
	 * brings the link back. If screenType leaves step 1 first, the loop ends without sending 0. An
	 * exception, for example an interrupted sleep, sends 0 at once.
	 */
	class S60Thread extends Thread{
    	int time = 60;
    	Handler handler;
    	
    	public S60Thread(Handler handler){
    		this.handler = handler;
    	}
    	
    	@Override
    	public void run() {
    		try {
    			while(time >= 0 && screenType == SCREEN_TYPE_MOBILE_CHECK){
    				handler.sendEmptyMessage(time);
    				time -= 1;
					Thread.sleep(1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
				time = 0;
				handler.sendEmptyMessage(time);
			}
    	}
    }
    
    //从其他界面进入此界面 
    public static void gotoActivity(Context context) {
    	Intent intent = new Intent();
		intent.setClass(context, WJMMActivity.class);
		context.startActivity(intent);
    }
    
    /**
     * Starts the screen so that the caller gets onActivityResult with the given requestCode.
     */
    public static void gotoActivityForResult(Activity activity, int requestCode) {
    	Intent intent = new Intent(activity, WJMMActivity.class);
		intent.setClass(activity, WJMMActivity.class);
		activity.startActivityForResult(intent, requestCode);
    }
    
	/**
	 * Each case casts the event to the class that matches its type number, so a type number paired
	 * with a different event class would throw ClassCastException.
	 */
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()){
			case 3002:{ // 检查手机号是否存在完成
				CheckMobileIsExistFinishEvent checkMobileIsExistFinishEvent = (CheckMobileIsExistFinishEvent)e;
				int errorCode = checkMobileIsExistFinishEvent.errorCode;
				String message = checkMobileIsExistFinishEvent.message;
				if(errorCode == 0){
					// Flags "1" and "0" both go on to send the SMS and differ only in hasFullInfo.
					// Any other flag, even with errorCode 0, ends the flow with the server
					// message.
					if(checkMobileIsExistFinishEvent.flag.equals("1")){
						hasFullInfo = true; //存在，并填写过完整信息
						registerHttpOp.sendSmsCodeReq(mobile, "02"); // 发送口令的接口
					}else if(checkMobileIsExistFinishEvent.flag.equals("0")){
						hasFullInfo = false; //存在，但没有填写过完整信息
						registerHttpOp.sendSmsCodeReq(mobile,"02"); // 发送口令的接口
					}else {
						hasFullInfo = false;
						// Closes the wait dialog only on branches that stop here; the two flag
						// branches above leave it open for the SMS request.
						waitClose();
						ToastUtil.toast(message);
					}
				}else {
					hasFullInfo = false;
					waitClose();
					ToastUtil.toast(message);
				}
			}
			break;
			case 3004:{ // 身份验证完成
				AuthenticationFinishEvent authenticationFinishEvent = (AuthenticationFinishEvent)e;
				int errorCode = authenticationFinishEvent.errorCode;
				String message = authenticationFinishEvent.message;
				if(errorCode == 0){
					waitClose();
					// Step 2 passed, so the screen moves on to the new-password form.
					showResetPasswordScreen();
				}else {
					waitClose();
					ToastUtil.toast(message);
				}
			}
			break;
			case 3005:{ // 重置密码完成
				ResetPasswordFinishEvent resetPasswordFinishEvent = (ResetPasswordFinishEvent)e;
				int errorCode = resetPasswordFinishEvent.errorCode;
				String message = resetPasswordFinishEvent.message;
				if(errorCode == 0){
					waitClose();
					ToastUtil.toast("密码找回成功！");
					// Closes the screen after a successful reset.
					finish();
				}else {
					waitClose();
					ToastUtil.toast(message);
				}
			}
			break;
			case 3006:{ // 发送短信验证码完成
				SendSmsCodeFinishEvent sendSmsCodeFinishEvent = (SendSmsCodeFinishEvent)e;
				int errorCode = sendSmsCodeFinishEvent.errorCode;
				String message = sendSmsCodeFinishEvent.message;
				if(errorCode == 0){
					waitClose();
					ToastUtil.toast(message);
					// Enabling next here lets step 1 submit the code.
					txOk.setEnabled(true);
					// Each successful send starts a new countdown thread with its own handler.
					S60Thread s60Thread = new S60Thread(new S60Handler());
					s60Thread.start();
				}else {
					waitClose();
					ToastUtil.toast(message);
				}
			}
			break;
			case 3007:{ // 校验短信验证码完成
				CheckMsgCodeFinishEvent checkMsgCodeFinishEvent = (CheckMsgCodeFinishEvent)e;
				int errorCode = checkMsgCodeFinishEvent.errorCode;
				String message = checkMsgCodeFinishEvent.message;
				if(errorCode == 0){
					waitClose();
					// Example: flag "1" set hasFullInfo to true, so the ID check comes next; flag
					// "0" skips straight to the reset screen.
					if(hasFullInfo){ //已有填写信息，则跳到信息验证界面。否则直接进入重置密码界面
						showInfoCheckScreen();
					}else {
						showResetPasswordScreen();
					}
				}else {
					waitClose();
					ToastUtil.toast(message);
				}
			}
			break;
			default:
			break;
		}
	}

	/**
	 * Switches both password fields at once between hidden and shown text, and swaps the pig
	 * images and the eye icon to match.
	 */
	private void hdlrPasswordShowStatus() {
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
			etPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			ivPasswordShowStatus.setImageResource(R.drawable.icon_password_show);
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
	
	/**
	 * Removes the listener that onCreate registered, so each register call has its matching
	 * remove.
	 */
	@Override
	protected void onDestroy() {
		Log.e(TAG, "onDestroy");
		super.onDestroy();
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}

}
