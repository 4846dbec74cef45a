/*
 * Profile editing screen. The fields are filled once from the locally saved user, and Save sends
 * every field through the account operation proxy. The answer arrives later in actionPerformed,
 * which closes the wait indicator that onClick opened. On success it requests a fresh copy of the
 * user and closes the screen. Registration with EventsHandler in onCreate is paired with its
 * removal in onDestroy.
 */
package com.lorvirel.pot.pot.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.util.TransformUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.UpdateAccountInfoFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;

/**
 * Shows the saved profile and sends the edited fields (event 1003); on success the profile is
 * reloaded (event 1002 saves it for the My tab).
 */
public class UserInfoActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {
	private AccountHttpOpInterface accountHttpOp;
	private EditText etNickName, etAccountName, etClientName, etIdNo, etMobile, etEmail;
	private RadioGroup rgSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		((MainApplication) getApplication()).addActivity(this);
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
		etNickName = (EditText) findViewById(R.id.id_edittext_account_info_nick_name);
		etAccountName = (EditText) findViewById(R.id.id_edittext_account_info_account_name);
		etClientName = (EditText) findViewById(R.id.id_edittext_account_info_client_name);
		etIdNo = (EditText) findViewById(R.id.id_edittext_account_info_idno);
		etMobile = (EditText) findViewById(R.id.id_edittext_account_info_mobile);
		etEmail = (EditText) findViewById(R.id.id_edittext_account_info_email);
		rgSex = (RadioGroup) findViewById(R.id.id_radiogroup_account_info_sex);
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findViewById(R.id.id_linearlayout_title_right).setOnClickListener(this);
		showData();
		EventsHandler.getIntance().registerListener(this);
	}

	/**
	 * With no saved user the fields stay empty and no head image is loaded.
	 */
	private void showData() {
		User user = new AccountFileOp().getUserInfo();
		if (user == null) {
			return;
		}
		etNickName.setText(user.getNickName());
		etAccountName.setText(user.getAppAccountName());
		etClientName.setText(user.getClientName());
		etIdNo.setText(user.getIdNo());
		etMobile.setText(user.getMobile());
		etEmail.setText(user.getEmail());
		// Sex code "1" checks the man button and "2" the woman button; any other value leaves the
		// group unchecked.
		if ("1".equals(user.getSex())) {
			rgSex.check(R.id.id_rb_account_info_sex_man);
		} else if ("2".equals(user.getSex())) {
			rgSex.check(R.id.id_rb_account_info_sex_woman);
		}
		// The head image is loaded from its URL through the activity's mapImg cache, with
		// FileManager's user head image path as its file location.
		new BitmapUtil().showWebImageBg((ImageView) findViewById(R.id.id_imageview_account_info_headimg),
				user.getHeardImageUrl(), FileManager.getUserHeadImgPath(), mapImg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.id_linearlayout_title_right:
			// With nothing checked the group returns -1 (View.NO_ID), findViewById returns null
			// and sexCode is sent as null; otherwise TransformUtil turns the checked button's
			// label back into a code.
			RadioButton rbSex = (RadioButton) findViewById(rgSex.getCheckedRadioButtonId());
			String sexCode = rbSex == null ? null : TransformUtil.getSexCode(rbSex.getText().toString());
			showWait();
			// All text fields are sent as shown, empty ones included; the seventh argument is
			// always null.
			accountHttpOp.updateAppAccountInfoReq(etNickName.getText().toString(), etAccountName.getText().toString(),
					etClientName.getText().toString(), etIdNo.getText().toString(), sexCode,
					etMobile.getText().toString(), null, etEmail.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only event 1003 is handled; events of other types pass by.
		if (e.getEventType() == 1003) {
			UpdateAccountInfoFinishEvent event = (UpdateAccountInfoFinishEvent) e;
			waitClose();
			if (event.errorCode == 0) {
				ToastUtil.toast(getString(R.string.STR_ACCOUNT_SAVE_USER_INFO_SUCCESS));
				// The reload is only requested here; the screen finishes right away without
				// waiting for its answer.
				accountHttpOp.getUserInfoReq();
				finish();
			} else {
				// On failure the server message is shown and the edits remain for another try.
				ToastUtil.toast(event.message);
			}
		}
	}

	public static void goToUserInfoActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, UserInfoActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventsHandler.getIntance().removeListener(this);
	}
}
