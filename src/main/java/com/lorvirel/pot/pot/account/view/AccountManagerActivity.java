package com.lorvirel.pot.pot.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.entiry.LoginType;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.BindAccountFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.third.wx.WxLoginFinishEvent;

import java.util.Vector;

public class AccountManagerActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {
	/**
	 * Points at the live instance from initData until onDestroy, and is null otherwise.
	 */
	public static AccountManagerActivity activity;
	private LinearLayout btnBack;
	private ImageView ivMobileBangding;
	private ImageView ivWXBangding;
	private AccountFileOp accountFileOp;
	private AccountHttpOpInterface accountHttpOp;
	private TextView tvMobileName;
	private TextView tvWXName;
	private TextView tvWXBangding;
	private TextView tvMobileBangding;
	private TextView tvMobileLogin;

	private RelativeLayout rlWX;
	private RelativeLayout rlMobile;

	/**
	 * A null value means no mobile binding. loginTypeWX follows the same rule for WX.
	 */
	private LoginType loginTypeMobile;

	private LoginType loginTypeWX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manager);
		MainApplication application = (MainApplication) getApplication();
		application.addActivity(this);

		initData();
		initViews();
		resisterListener();
	}

	/**
	 * Keeps the last matching entry of each type and ignores other types. It never clears the
	 * fields itself, so initData and onActivityResult null them first; this way a binding missing
	 * from the list shows as unbound. A null list leaves the fields unchanged.
	 */
	private void setLoginTypeData(Vector<LoginType> loginTypeList) {
		if (loginTypeList != null) {
			for (int i = 0; i < loginTypeList.size(); i++) {

				if (loginTypeList.elementAt(i).loginType.equals("MOBILE")) {
					loginTypeMobile = loginTypeList.elementAt(i);
				} else if (loginTypeList.elementAt(i).loginType.equals("WECHAT3")) {
					loginTypeWX = loginTypeList.elementAt(i);
				}
			}
		}
	}

	private void initData() {
		activity = this;
		// HTTP calls go through the interface returned by LocalProxy.newInstance, which wraps an
		// AccountHttpOp built with this activity.
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
		accountFileOp = new AccountFileOp();
		User user = accountFileOp.getUserInfo();
		loginTypeMobile = null;
		loginTypeWX = null;
		if (user != null) {
			Vector<LoginType> loginTypeList = user.getLoginTypeList();
			setLoginTypeData(loginTypeList);
		}

	}

	private void showLoginType() {
		// With neither binding present, both rows are hidden and no row click listeners are
		// attached.
		if (loginTypeMobile == null && loginTypeWX == null) {
			// 两种登录方式都为空，两种都不显示

			rlWX.setVisibility(View.GONE);
			rlMobile.setVisibility(View.GONE);

		} else {
			// Both branches make the row clickable. The label and the visible number tell the user
			// whether a tap will bind or change the number.
			if (loginTypeMobile == null) {
				tvMobileLogin.setText("手机号码登录账号");
				tvMobileName.setVisibility(View.GONE);
				ivMobileBangding.setVisibility(View.VISIBLE);
				tvMobileBangding.setVisibility(View.VISIBLE);
				rlMobile.setOnClickListener(this);
			} else {
				tvMobileLogin.setText("修改手机号码登录账户");
				tvMobileName.setVisibility(View.VISIBLE);
				tvMobileName.setText(loginTypeMobile.userName);
				ivMobileBangding.setVisibility(View.VISIBLE);
				tvMobileBangding.setVisibility(View.GONE);
				rlMobile.setOnClickListener(this);
			}

			// A bound WX row gets no click listener and is disabled, so WX cannot be rebound from
			// this screen.
			if (loginTypeWX == null) {
				tvWXName.setVisibility(View.GONE);
				ivWXBangding.setVisibility(View.VISIBLE);
				tvWXBangding.setVisibility(View.VISIBLE);
				rlWX.setOnClickListener(this);
			} else {
				tvWXName.setVisibility(View.VISIBLE);
				tvWXName.setText(loginTypeWX.userName);
				ivWXBangding.setVisibility(View.GONE);
				tvWXBangding.setVisibility(View.GONE);
				rlWX.setEnabled(false);
			}
		}
	}

	private void initViews() {
		btnBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		ivWXBangding = (ImageView) findViewById(R.id.id_iv_wx_banding);
		ivMobileBangding = (ImageView) findViewById(R.id.id_iv_mobile_banding);

		tvMobileName = (TextView) findViewById(R.id.id_tv_mobile_name);
		tvWXName = (TextView) findViewById(R.id.id_tv_wx_name);
		tvMobileBangding = (TextView) findViewById(R.id.id_tv_mobile_banding);
		tvWXBangding = (TextView) findViewById(R.id.id_tv_wx_banding);
		tvMobileLogin = (TextView) findViewById(R.id.id_tv_mobile_login);
		rlWX = (RelativeLayout) findViewById(R.id.id_rl_wx);
		rlMobile = (RelativeLayout) findViewById(R.id.id_rl_mobile);

		// Depends on the fields set in initData and on the views looked up above.
		showLoginType();

	}

	private void resisterListener() {
		btnBack.setOnClickListener(this);
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Registration lets this screen receive events 1021 and 9004. onDestroy removes it.
		eventshandler.registerListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.id_rl_wx:
			if (WXUtil.isInstallWX()) {
				WXUtil.appLoginWX(getApplication());
			} else {
				ToastUtil.toast("未安装微信客户端，请先安装");
			}
			break;
		case R.id.id_rl_mobile:

			// An unbound number opens the bind flow. A bound one opens the password check, which
			// receives the current number.
			if (loginTypeMobile == null) {
				BindMobileActivity.gotoActivity(this);
			} else {
				ChangeMobileCheckPasswordActivity.gotoActivity(this, loginTypeMobile.userName);
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void actionPerformed(final ActionEvent evt) {
		switch (evt.getEventType()) {
		// Bind result. With errorCode 0 and operatype "1", the returned list replaces the saved
		// user's list on file, the wait indicator closes, and the rows refresh. A non-zero
		// errorCode closes the wait indicator and shows the server message.
		case 1021:
			BindAccountFinishEvent bindAccountFinishEvent = (BindAccountFinishEvent) evt;
			if (bindAccountFinishEvent.errorCode == 0) {
				if (bindAccountFinishEvent.operatype.equals("1")) {

					Vector<LoginType> loginTypeList = bindAccountFinishEvent.loginTypeList;

					User user = accountFileOp.getUserInfo();
					user.setLoginTypeList(loginTypeList);
					accountFileOp.saveUserInfo(user);

					waitClose();

					setLoginTypeData(loginTypeList);

					showLoginType();

				} else if (bindAccountFinishEvent.operatype.equals("2")) {

				} else if (bindAccountFinishEvent.operatype.equals("3")) {

				}
			} else {
				waitClose();
				ToastUtil.toast(bindAccountFinishEvent.message);
			}
			break;
		// WX login result. On success a wait indicator opens, and it is closed when the 1021 bind
		// result arrives.
		case 9004:
			WxLoginFinishEvent wxLoginFinishEvent = (WxLoginFinishEvent) evt;
			if (wxLoginFinishEvent.errorCode == 0) {
				showWait();
				accountHttpOp.bindAccountByWxReq(wxLoginFinishEvent.wxCode);
			} else {
				ToastUtil.toast(wxLoginFinishEvent.message);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK triggers a refresh, and requestCode is ignored. Both fields are reset
		// before re-reading the user from file.
		if (resultCode == RESULT_OK) {
			// 需要更新页面
			User user = accountFileOp.getUserInfo();
			loginTypeMobile = null;
			loginTypeWX = null;
			if (user != null) {
				Vector<LoginType> loginTypeList = user.getLoginTypeList();
				setLoginTypeData(loginTypeList);
			}
			showLoginType();
		}
	}

	public static void goToActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AccountManagerActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so no destroyed instance remains reachable through it.
		activity = null;
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}

}
