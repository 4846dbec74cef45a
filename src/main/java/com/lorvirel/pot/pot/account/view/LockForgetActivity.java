/*
 * Lets a user who forgot the gesture password reset it by typing the ID card number stored with
 * the saved user info. The stored number is read once in onCreate. The Next button checks the
 * typed number against it, and on a match the screen opens LockSetupActivity and closes itself.
 */
package com.lorvirel.pot.pot.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.util.IdCardUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.op.AccountFileOp;

/**
 * 描述: 手势密码
 */
public class LockForgetActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "LockForgetActivity";
	private LinearLayout llBack; // 返回键
	private EditText etIdCardNo; // 用户输入的身份证号
	private LinearLayout llOk; // 下一步

	private AccountFileOp accountFileOp;
	private String strIdCardNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_forget_ppwd);
		
		// initData runs before the views exist because it only reads stored user info, while
		// registerListener must follow initView since it uses the found views.
		initData();
		initView();
		registerListener();
	}

	private void initData() {
		accountFileOp = new AccountFileOp();
		strIdCardNo = null;
		// strIdCardNo stays null when no user info is stored, which checkIdCardNo treats the same
		// as an unbound ID.
		if (accountFileOp.getUserInfo() != null) {
			User user = accountFileOp.getUserInfo();
			strIdCardNo = user.getIdNo();
		}
	}

	private void initView() {
		llBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		etIdCardNo = (EditText) findViewById(R.id.id_edittext_forget_ppwd_idcord);
		llOk = (LinearLayout) findViewById(R.id.id_linearlayout_forget_btn);
	}

	private void registerListener() {
		llBack.setOnClickListener(this);
		llOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left: // 点击返回键
			finish();
			break;
		case R.id.id_linearlayout_forget_btn: // 点击下一步
			checkIdCardNo();
			break;
		default:
			break;
		}
	}

	// 验证身份证号码
	private void checkIdCardNo() {
		String cardNo = etIdCardNo.getText().toString();
		// A missing or blank stored number stops here with a toast, before the typed text is
		// checked at all.
		if (strIdCardNo == null || strIdCardNo.trim().equals("")) {
			ToastUtil.toast("没有进行身份证绑定");
		} else {
			// The format check comes first, so a malformed entry gets the invalid-number message
			// even if it would also differ from the stored one.
			if (!IdCardUtil.isIdCard(cardNo)) {
				ToastUtil.toast("不是有效身份证号码");
			} else if (!strIdCardNo.equals(cardNo)) {
				ToastUtil.toast("身份证号与绑定的身份证号不一致");
			} else {
				LockSetupActivity.gotoActivity(this);
				// Closing this screen means Back from the setup screen does not return to the ID
				// check.
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static void gotoActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LockForgetActivity.class);
		context.startActivity(intent);
	}
	
	public static void gotoActivityForResult(Activity context, int requestCode){
		Intent intent = new Intent();
		intent.setClass(context, LockForgetActivity.class);
		context.startActivityForResult(intent, requestCode);
	}
	
}
