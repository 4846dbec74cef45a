/*
 * Runs the second step of mobile binding: it sets a password for the number and SMS code received
 * from the previous screen. OK validates both password fields, then sends a bind request through
 * the proxied account op. The result arrives as event 1021 in actionPerformed, which updates the
 * stored user's login types on success. Either way the result ends the screen with RESULT_OK or
 * RESULT_CANCELED, which goes to the activity that started it for result. An eye icon switches
 * both fields between masked and plain text.
 */
package com.lorvirel.pot.pot.account.view;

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
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.BindAccountFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.pot.register.op.RegisterHttpOp;
import com.lorvirel.pot.pot.register.op.RegisterHttpOpInterface;

/**
 * 绑定手机设置密码
 */
public class BindMobileSetPasswordActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {

	
	private static final String TAG = "RegisterSetPasswordActivity";
	
	private TextView txOk;
	
	private EditText etPassword1;
	private EditText etPassword2;
	
	private PiggyHttpOpInterface piggyHttpOpInterface;
	private RegisterHttpOpInterface registerHttpOp;
	private AccountHttpOpInterface accountHttpOp;
	
	private AccountFileOp accountFileOp;
	
	private ImageView ivPasswordShowStatus;
	private boolean isShowByPassword = false;
	
	private ImageView ivPigClose;
	private ImageView ivPigOpen;
	
	/**
	 * Filled from the intent extras that gotoActivityForResult writes under "mobile" and
	 * "smsCode", and sent back unchanged in the bind request.
	 */
	private String mobile;
	private String smsCode;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_account_bind_mobile_set_password);
		((MainApplication)this.getApplication()).addActivity(this);
		
		
		initData();
		initView();
		regisiterClickEvent();
		EventsHandler eventshandler =  EventsHandler.getIntance();
		eventshandler.registerListener(this);
	}

	private void initData() {
		
		// Reads the extras directly, so this screen expects to be launched through
		// gotoActivityForResult or with the same keys.
		mobile = this.getIntent().getExtras().getString("mobile");
		smsCode = this.getIntent().getExtras().getString("smsCode");
		
		piggyHttpOpInterface = (PiggyHttpOpInterface)  LocalProxy.newInstance(new PiggyHttpOp(this, this));
		registerHttpOp = (RegisterHttpOpInterface)  LocalProxy.newInstance(new RegisterHttpOp(this, this));
		accountHttpOp = (AccountHttpOpInterface)  LocalProxy.newInstance(new AccountHttpOp(this, this));
		
		accountFileOp = new AccountFileOp();
	}
	
	private void initView() {
		ivPigClose = (ImageView) this.findViewById(R.id.id_iv_login_pig_close);
		ivPigOpen = (ImageView) this.findViewById(R.id.id_iv_login_pig_open);
		ivPasswordShowStatus = (ImageView) this.findViewById(R.id.id_iv_password_show_status);
		
		etPassword1 = (EditText) this.findViewById(R.id.id_et_password);
		etPassword2 = (EditText) this.findViewById(R.id.id_et_password2);
		txOk = (TextView) this.findViewById(R.id.id_tv_ok);
	}
	
	private void regisiterClickEvent() {
		txOk.setOnClickListener(this);
		ivPasswordShowStatus.setOnClickListener(this);
		this.findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		
		
		switch (v.getId()) {
		
		// Back reports RESULT_CANCELED so the caller can tell that no binding happened.
		case R.id.id_linearlayout_title_left: {
			setResult(RESULT_CANCELED);
			BindMobileSetPasswordActivity.this.finish();
			
			break;
		}
		
		
		case R.id.id_tv_ok: {
			String password = etPassword1.getText().toString();
			String password2 = etPassword2.getText().toString();
			
			// Checks run in order: both fields empty, then the first password's format, then
			// whether the two match. The first failure shows its toast and leaves the switch
			// without sending anything.
			if (password.length() == 0 || password2.length() == 0) {
				ToastUtil.toast("密码不能为空。");
				break;
			} else {
				if (!CheckInputUtil.isPassword(password)) {
					ToastUtil.toast("密码为：6-16位的数字+之母，区分大小写。");
					break;
				}
				if (!CheckInputUtil.comparePassword(password, password2)) {
					ToastUtil.toast("两次密码输入不一致。");
					break;
				}
				showWait();
				// Only the first field's text is sent; the second field is used only for the match
				// check.
				accountHttpOp.bindAccountByMobileReq(mobile, password,smsCode);
			}
			break;
		}
		
		
		case R.id.id_iv_password_show_status: {
			hdlrPasswordShowStatus();
			break;
		}
		
		
		default: break;
		}
	}
	
	/**
	 * 按钮事件在处理
	 */
	private void hdlrPasswordShowStatus() {
		// isShowByPassword true means both fields show plain text and the open-pig image is
		// visible. Each call flips the flag, the two pig images, both fields' transformation and
		// the icon together, so they stay in sync.
		if (isShowByPassword) {
			isShowByPassword = false;
			
			ivPigClose.setVisibility(View.VISIBLE);
			ivPigOpen.setVisibility(View.GONE);
			
			//隐藏密码
			etPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
			etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
			
			ivPasswordShowStatus.setImageResource(R.drawable.icon_password_hide);
		} else {
			isShowByPassword = true;
			
			ivPigClose.setVisibility(View.GONE);
			ivPigOpen.setVisibility(View.VISIBLE);
			
			//显示密码
			etPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			
			ivPasswordShowStatus.setImageResource(R.drawable.icon_password_show);
		}
	}
	
	/**
	 * The keys written here must match the ones initData reads.
	 */
	public static void gotoActivityForResult(Activity activity, int requestCode, String mobile,String smsCode) {

		Intent intent = new Intent(activity, BindMobileSetPasswordActivity.class);
		intent.setClass(activity, BindMobileSetPasswordActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("smsCode", smsCode);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		
		
		// Event type 1021 is handled as a BindAccountFinishEvent through the cast.
		case 1021: {
			BindAccountFinishEvent bindAccountFinishEvent = (BindAccountFinishEvent) e;
			
			int errorCode = bindAccountFinishEvent.errorCode;
			String message = bindAccountFinishEvent.message;
			
			if (errorCode == 0) {
				waitClose();
				
				ToastUtil.toast(message);
				
				
				// The stored user is loaded, its login type list is replaced by the list in the
				// event, and the user is saved again. The other fields stay as they were.
				User user = accountFileOp.getUserInfo();
				user.setLoginTypeList(bindAccountFinishEvent.loginTypeList);
				accountFileOp.saveUserInfo(user);

				setResult(RESULT_OK);
				finish();
				
				
			} else {
				// A failed bind also closes the screen, with RESULT_CANCELED, so the binding flow
				// must start over from the caller.
				waitClose();
				ToastUtil.toast(message);
				setResult(RESULT_CANCELED);
				finish();
				
			}
			break;
		}
		
		
		default: break;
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
		
		// Unregistering stops the shared EventsHandler from calling this finished activity.
		EventsHandler eventshandler =  EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}

	
	
	
	
}
