/*
 * Lets a logged-in user move the account to a new mobile number in two chained server exchanges,
 * and logs the user out once the change succeeds. Tapping the get-code button checks the number's
 * status and, if allowed, requests an SMS code. This enables the OK button and starts a 60-second
 * countdown on the get-code button. Tapping OK verifies the code, then asks for the account
 * change. Every server reply arrives as an ActionEvent in actionPerformed, which starts the next
 * request or ends the flow. The wait dialog opened on a click stays up until a step fails or the
 * chain ends.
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
import com.lorvirel.pot.pot.account.event.BindAccountFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.login.view.LoginActivity;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.register.event.CheckMobileIsExistFinishEvent;
import com.lorvirel.pot.pot.register.event.CheckMsgCodeFinishEvent;
import com.lorvirel.pot.pot.register.event.SendSmsCodeFinishEvent;
import com.lorvirel.pot.pot.register.op.RegisterHttpOp;
import com.lorvirel.pot.pot.register.op.RegisterHttpOpInterface;

import java.util.Map;

/**
 * 绑定手机页面
 */
public class ChangeMobileActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {
    private static final String TAG = "BindMobileActivity";

    /**
     * Calls made through these request objects return nothing the screen uses; each outcome comes
     * back later as an event handled in actionPerformed.
     */
    private RegisterHttpOpInterface registerHttpOp;
    private AccountHttpOpInterface accountHttpOp;

    private EditText etMobile;
    private EditText etSmsCode;

    private TextView txOk;
    private TextView txGetSmsCode;

    /**
     * The number is captured when the code is requested, and this captured value is the one sent
     * to changeAccountByMobileReq. Text edited in the field afterwards is not used.
     */
    private String mobile;
    private String smsCode;

    private Map<String, Integer> mobilesStatus;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_change_mobile);

        MainApplication mainApplication = (MainApplication) this.getApplication();
        mainApplication.addActivity(this);

        initData();
        initView();
        regisiterClickEvent();

        // Registered after the views exist because event handling touches txOk and txGetSmsCode;
        // the listener is removed again in onDestroy.
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
    }

    private void initData() {
        registerHttpOp = (RegisterHttpOpInterface) LocalProxy.newInstance(new RegisterHttpOp(this, this));
        accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
    }

    private void initView() {
        etMobile = (EditText) findViewById(R.id.id_et_mobile);
        etSmsCode = (EditText) findViewById(R.id.id_et_smscode);
        txOk = (TextView) findViewById(R.id.id_tv_ok);
        txGetSmsCode = (TextView) findViewById(R.id.id_tv_get_smscode);
        // OK stays disabled until an SMS code has been sent successfully, so the verify step
        // cannot run before a number is captured.
        txOk.setEnabled(false);
    }

    private void regisiterClickEvent() {
        txGetSmsCode.setOnClickListener(this);
        txOk.setOnClickListener(this);
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.id_tv_ok:
                smsCode = etSmsCode.getText().toString();
                // Only emptiness is checked here; whether the code is right is decided by the
                // server reply handled in actionPerformed.
                if (smsCode.length() > 0) {
                    // This wait dialog is not closed here; it stays open through the verify and
                    // change requests and is closed by whichever reply ends the chain.
                    showWait();
                    registerHttpOp.checkMsgCodeReq(smsCode);
                } else {
                    ToastUtil.toast( "验证码不能为空。");
                }
                break;
            case R.id.id_tv_get_smscode:
                mobile = etMobile.getText().toString();
                if (mobile.length() > 0 && CheckInputUtil.isCellphone(mobile)) {
                    showWait();
                    // The number's status is checked first; the SMS request is only made from the
                    // reply to this check.
                    registerHttpOp.checkMobileIsExistReq(mobile);
                } else {
                    ToastUtil.toast("请输入正确的手机号码。");
                }
                break;
        }
    }

    public static void gotoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,ChangeMobileActivity.class);
        context.startActivity(intent);
    }

    /**
     * On a failed change the started screen sets RESULT_CANCELED before finishing.
     */
    public static void gotoActivityForResult(Activity context,int requestCode) {
        Intent intent = new Intent(context, ChangeMobileActivity.class);
        intent.setClass(context,ChangeMobileActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        switch (event.getEventType()) {
            case 1021:
                BindAccountFinishEvent bindAccountFinishEvent = (BindAccountFinishEvent) event;
                int errorCode = bindAccountFinishEvent.errorCode;
                String message = bindAccountFinishEvent.message;
                // On success the saved user info is cleared, the login screen is started and the
                // application's exitLogin runs before this screen finishes, so the user must sign
                // in again with the new number.
                if (errorCode == 0) {
                    waitClose();
                    ToastUtil.toast("修改成功，请重新登录");


                    AccountFileOp accountFileOp = new AccountFileOp();
                    accountFileOp.clearUserInfo();
                    LoginActivity.gotoActivity(this);

                    MainApplication mainApplication = (MainApplication) this.getApplication();
                    mainApplication.exitLogin();
                    finish();

                } else {
                    waitClose();
                    ToastUtil.toast(message);
                    setResult(RESULT_CANCELED);
                    finish();
                }

                break;
            case 3002:
                CheckMobileIsExistFinishEvent checkMobileIsExistFinishEvent = (CheckMobileIsExistFinishEvent) event;
                errorCode = checkMobileIsExistFinishEvent.errorCode;
                message = checkMobileIsExistFinishEvent.message;
                if (errorCode == 0) {

                    // Only a flag of "2" leads on to sending the SMS code; any other flag ends the
                    // chain with a refusal toast.
                    if (checkMobileIsExistFinishEvent.flag.equals("2")) {

                        // The wait dialog stays open here and is closed when the send-code reply
                        // arrives.
                        registerHttpOp.sendSmsCodeReq(mobile, "01");
                    } else {
                        waitClose();
                        ToastUtil.toast( "此手机号不能绑定");
                    }

                } else {
                    waitClose();
                    ToastUtil.toast(message);
                }
                break;
            case 3006:
                SendSmsCodeFinishEvent sendSmsCodeFinishEvent = (SendSmsCodeFinishEvent) event;
                errorCode = sendSmsCodeFinishEvent.errorCode;
                message = sendSmsCodeFinishEvent.message;
                if (errorCode == 0) {
                    waitClose();
                    ToastUtil.toast(message);
                    // A successful send both unlocks OK and starts a fresh countdown that locks
                    // the get-code button.
                    txOk.setEnabled(true);
                    new S60Thread(new S60Handler()).start();
                } else {
                    waitClose();
                    ToastUtil.toast(message);
                }
                break;
            case 3007:

                CheckMsgCodeFinishEvent checkMsgCodeFinishEvent = (CheckMsgCodeFinishEvent) event;
                errorCode = checkMsgCodeFinishEvent.errorCode;
                message = checkMsgCodeFinishEvent.message;
                if (errorCode == 0) {
                    // Verification passed, so the account change is requested with the captured
                    // number and code; the wait dialog stays open until that reply.
                    accountHttpOp.changeAccountByMobileReq(mobile, smsCode);
                } else {
                    waitClose();
                    ToastUtil.toast(message);
                }
                break;
        }
    }

    /**
     * msg.what carries the seconds left. For example, what=37 disables the get-code button and
     * shows "37", while what=0 re-enables it and restores its label.
     */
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
    // 倒计时60秒线程
    boolean timeStop = false;
    /**
     * Counts down from 60 by posting each value to the handler and sleeping about a second between
     * posts. It posts 61 messages (60 down to 0) before time reaches -1 and the loop ends. The
     * constructor clears the shared timeStop flag so a new countdown runs even after an earlier
     * one was stopped.
     */
    class S60Thread extends Thread {
        int time = 60;
        Handler handler;

        public S60Thread(Handler handler) {
            timeStop = false;
            this.handler = handler;
        }

        public void run() {
            try {
                // timeStop is checked before each post, so setting it ends the countdown within
                // about one second.
                while (time >= 0 && !timeStop) {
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
        // Stops the countdown thread from posting further updates to this destroyed screen's
        // views.
        timeStop = true;
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.removeListener(this);
    }
}
