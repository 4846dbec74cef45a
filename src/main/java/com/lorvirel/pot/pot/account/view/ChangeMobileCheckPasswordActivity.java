/*
 * Asks the user to confirm their password before the mobile number may be changed. It shows the
 * current number passed in by the caller. On OK, a non-empty password is sent for verification,
 * and the reply arrives as an event in actionPerformed. A successful reply replaces this screen
 * with ChangeMobileActivity. An eye icon switches the password field between hidden and plain text
 * and swaps the two decorative images.
 */
package com.lorvirel.pot.pot.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.event.VerifyUserAccountFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;

/**
 * 更改手机页面
 */
public class ChangeMobileCheckPasswordActivity extends BaseActivity implements ActionEventListener,View.OnClickListener{

    private AccountHttpOpInterface accountHttpOp;

    private EditText etPassword;

    private ImageView ivPigClose;
    private ImageView ivPigOpen;
    private ImageView ivPasswordShowStatus;

    private TextView txOk;
    private TextView tvMobile;

    private boolean isShowByPassword = false;

    /**
     * Read from the "mobile" extra in initData and only displayed in tvMobile.
     */
    private String mobile;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_change_mobile_check_password);

        MainApplication mainApplication = (MainApplication) this.getApplication();
        mainApplication.addActivity(this);

        initData();
        initView();
        regisiterClickEvent();

        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
    }

    private void initData() {

        // Expects to be started through gotoActivity, which puts the "mobile" extra this reads.
        Bundle b = this.getIntent().getExtras();
        this.mobile = b.getString("mobile");
        this.accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
    }

    private void initView() {
        ivPigClose = (ImageView) findViewById(R.id.id_iv_login_pig_close);
        ivPigOpen = (ImageView) findViewById(R.id.id_iv_login_pig_open);
        ivPasswordShowStatus = (ImageView) findViewById(R.id.id_iv_password_show_status);
        etPassword = (EditText) findViewById(R.id.id_et_password);
        tvMobile = (TextView)findViewById(R.id.id_tv_mobile);
        tvMobile.setText(mobile);
        txOk = (TextView) findViewById(R.id.id_tv_ok);
    }

    private void regisiterClickEvent() {
        txOk.setOnClickListener(this);
        ivPasswordShowStatus.setOnClickListener(this);
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        String password;
        switch (view.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.id_tv_ok:
                password = etPassword.getText().toString();
                // Only an empty password is rejected here; correctness is decided by the server
                // reply handled in actionPerformed.
                if (password.length() == 0 || password.length() == 0) {
                    ToastUtil.toast( "密码不能为空。");
                } else {
                    showWait();
                    accountHttpOp.verifyUserAccountReq(password);
                }
                break;
            case R.id.id_iv_password_show_status:
                hdlrPasswordShowStatus();
                break;
        }
    }

    /**
     * isShowByPassword records whether the text is currently shown, and each call flips it. Shown
     * text uses HideReturnsTransformationMethod with the open image and show icon. Hidden text
     * uses PasswordTransformationMethod with the closed image and hide icon.
     */
    private void hdlrPasswordShowStatus() {

        if (isShowByPassword) {
            isShowByPassword = false;
            ivPigClose.setVisibility(View.VISIBLE);
            ivPigOpen.setVisibility(View.GONE);

            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPasswordShowStatus.setImageResource(R.drawable.icon_password_hide);
        } else {
            isShowByPassword = true;
            ivPigClose.setVisibility(View.GONE);
            ivPigOpen.setVisibility(View.VISIBLE);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPasswordShowStatus.setImageResource(R.drawable.icon_password_show);
        }
    }

    /**
     * The mobile passed here becomes the extra that initData reads and the number shown at the
     * top.
     */
    public static void gotoActivity(Context context,String mobile) {
        Intent intent = new Intent();
        intent.setClass(context,ChangeMobileCheckPasswordActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        switch (event.getEventType()) {

            case 1022:
                VerifyUserAccountFinishEvent verifyUserAccountFinishEvent = (VerifyUserAccountFinishEvent) event;
                int errorCode = verifyUserAccountFinishEvent.errorCode;
                String message = verifyUserAccountFinishEvent.message;
                // On success this screen is finished after opening the change screen, so backing
                // out of that screen does not return to the password step.
                if (errorCode == 0) {
                    waitClose();
                    ChangeMobileActivity.gotoActivity(this);
                    finish();
                } else {
                    waitClose();
                    ToastUtil.toast(message);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the event listener added in onCreate so replies are no longer delivered to
        // this destroyed screen.
        super.onDestroy();
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.removeListener(this);
    }
}
