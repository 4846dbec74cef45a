/*
 * Drives phone-number login and the navigation after it. A tap on the confirm view checks the two
 * fields, shows a wait indicator and sends a login request. Replies are handled as events in
 * actionPerformed, which chains login, then a user-info request, then one scene-list request per
 * pot. It then opens the main screen plus one of two follow-up screens and finishes. Every failure
 * branch and every exit to another screen closes the wait indicator. The activity registers with
 * EventsHandler in onCreate and removes itself in onDestroy.
 */
package com.lorvirel.pot.pot.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.CookieUtil;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.GetUserInfoFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.login.event.MobileLoginFinishEvent;
import com.lorvirel.pot.pot.login.op.LoginHttpOp;
import com.lorvirel.pot.pot.login.op.LoginHttpOpInterface;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.event.GetMySceneListFinishEvent;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.pot.piggy.view.HavePigMengchengActivity1;
import com.lorvirel.pot.pot.piggy.view.NoPigMengchengActivity;
import com.lorvirel.pot.pot.register.view.RegisterActivity;
import com.lorvirel.pot.pot.register.view.WJMMActivity;

public class MobileLoginActivity extends BaseActivity implements ActionEventListener, View.OnClickListener  {
	
	/**
	 * Public and static so code outside can reach the current instance; set in onCreate and set
	 * back to null in onDestroy.
	 */
	public static MobileLoginActivity activity;
	
	private static final String TAG="MobileLoginActivity";
	
	/**
	 * Whether the password is currently shown as plain text; hdlrPasswordShowStatus flips it on
	 * each tap.
	 */
	private boolean isShowByPassword = false;
	private ImageView ivPasswordShowStatus;
	
	private LinearLayout llMobile;
	private LinearLayout llPassword;
	private EditText etMobile;
	private EditText etPassword;
	private TextView txLogin;
	private TextView txRegister;
	private TextView txWJMM;
	
	private PiggyHttpOpInterface piggyHttpOpInterface;
	private LoginHttpOpInterface loginHttpOp;
	private AccountHttpOpInterface accountHttpOp;
	private AccountFileOp accountFileOp;
	/**
	 * Set once the no-pot route has opened the next screens, so a repeated user-info event on that
	 * route does not open them a second time.
	 */
	private boolean isGoTo;
	private ImageView ivPigClose;
	private ImageView ivPigOpen;
	
	/**
	 * Counts scene-list replies (case 4007) against myySceneSize, the number of requests sent;
	 * both are reset in the user-info branch before the requests go out. Example: three pots give
	 * a size of 3, and the third reply raises the index to 3, which meets the size and ends the
	 * login flow.
	 */
	private int myySceneIndex = 0;
	private int myySceneSize = 0;
	
	public static String invieCode = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_bg_mobile);
        activity = this;
        
        ((MainApplication) getApplication()).addActivity(this);
        
        // The ops are built before clicks are wired and before the listener is registered, so
        // loginHttpOp is ready by the time any click or event is handled.
        initData();
        initView();
        regisiterClickEvent();
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
    }
    
    private void initData() {
        // Each op gets this activity for both constructor arguments and is wrapped by
        // LocalProxy.newInstance, then used through its interface; the results of its requests are
        // handled as events in actionPerformed.
        piggyHttpOpInterface = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(this, this));
        loginHttpOp = (LoginHttpOpInterface) LocalProxy.newInstance(new LoginHttpOp(this, this));
        accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
        accountFileOp = new AccountFileOp();
    }

    private void initView() {
    	
    	ivPigClose = (ImageView)findViewById(R.id.id_iv_login_pig_close);
    	ivPigOpen = (ImageView)findViewById(R.id.id_iv_login_pig_open);
    	ivPasswordShowStatus = (ImageView) findViewById(R.id.id_iv_password_show_status);
    	llMobile=(LinearLayout)findViewById(R.id.id_ll_mobile);
    	llPassword=(LinearLayout)findViewById(R.id.id_ll_password);
    	etMobile=(EditText)findViewById(R.id.id_et_mobile);
    	etPassword=(EditText)findViewById(R.id.id_et_password);
    	txLogin=(TextView)findViewById(R.id.id_tv_ok);
    	txRegister=(TextView)findViewById(R.id.id_tx_register);
    	txWJMM=(TextView)findViewById(R.id.id_tx_wjmm);
    }
    
    private void regisiterClickEvent() {
    	ivPasswordShowStatus.setOnClickListener(this);
    	txLogin.setOnClickListener(this);
    	txRegister.setOnClickListener(this);
    	txWJMM.setOnClickListener(this);
        // The left area of the title bar just closes the screen.
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        case R.id.id_linearlayout_title_left:
            finish();
            break;
            
            case R.id.id_tv_ok:
                {
	                String mobile=etMobile.getText().toString();
	                String password=etPassword.getText().toString();
	                // An empty mobile or password stops here with a toast, so no wait indicator is
	                // shown and no request is sent; no other format check is made.
	                if(mobile.length()==0||password.length()==0){
	                    ToastUtil.toast("手机号或密码不能为空");
	                    return;
	                }
	                // The indicator stays up across the whole login chain until actionPerformed
	                // closes it on a final success or failure.
	                showWait();
	                loginHttpOp.loginReq(mobile,password);
                }
                break;
            case R.id.id_iv_password_show_status:
                hdlrPasswordShowStatus();
                break;
            case R.id.id_tx_register:
            	RegisterActivity.gotoActivity(this);
                break;
            case R.id.id_tx_wjmm:
            	WJMMActivity.gotoActivity(this);
                break;
            default:
                break;
        }
     
    }

    private void hdlrPasswordShowStatus() {
        // Toggles between masked and plain password: PasswordTransformationMethod masks the
        // characters, HideReturnsTransformationMethod shows them, and the two pig images and the
        // status icon are swapped to match.
        if(isShowByPassword) {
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

    public static void gotoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MobileLoginActivity.class);
        context.startActivity(intent);
    }

	/**
	 * The caller's onActivityResult receives this screen's result under the given requestCode.
	 */
	public static void gotoActivityForResult(Activity activity, int requestCode) {
		Intent intent = new Intent (activity, MobileLoginActivity.class);
		intent.setClass(activity, MobileLoginActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only three event types are acted on; any other type falls through to default and is
        // ignored.
        switch(e.getEventType()) {
        // mobile login finished
        case 2004:
            MobileLoginFinishEvent mei = (MobileLoginFinishEvent) e;
            int errorCode = mei.errorCode;
            String message = mei.message;
            
            // Only error code 800 counts as a successful login: its cookies go to CookieUtil
            // before the user-info request, and the wait indicator stays open for that request.
            if(errorCode == 800) {
                CookieUtil.setCookies(mei.cookies);
                
                accountHttpOp.getUserInfoReq();
                
            } else {
                waitClose();
                ToastUtil.toast(message);
            }
            break;
            
        // user info received
        case 1002:
            GetUserInfoFinishEvent gife = (GetUserInfoFinishEvent) e;
            errorCode = gife.errorCode;
            message = gife.message;
            User user = gife.user;
            
            if(errorCode == 0) {
            	            	
                // Three routes: a pot sum of zero opens the main and no-pot screens; a non-empty
                // pot list sends one scene-list request per pot and waits for case 4007; a
                // non-zero sum with an empty list opens the same screens as the no-pot route,
                // without the isGoTo guard.
                if (user.getPotSum() == 0) {
                    waitClose();
                    if (!isGoTo) {
						MainActivity.gotoActivity(this);
						NoPigMengchengActivity.goToActivity(this);
						finish();
						isGoTo = true;
					}
                    
                } else if(!user.getPotList().isEmpty()) {
                	myySceneIndex = 0;
                	myySceneSize = user.getPotList().size();
                	// Requests are sent one after another without waiting; only the number of
                	// replies is tracked, not which pot each reply belongs to.
                	for (int i = 0; i < user.getPotList().size(); i++) {
						piggyHttpOpInterface.getMySceneListReq(user.getPotList().get(i).getViewId());
					}
                } else {
                	waitClose();
                	
                	MainActivity.gotoActivity(this);
					NoPigMengchengActivity.goToActivity(this);
					finish();
					
				}
            } else {
                waitClose();
                ToastUtil.toast(message);
            }
            break;
            
        // scene list of one pot received; proceed once all have answered
        case 4007:
        	// Every reply raises the count, failed or not, and only the reply that reaches
        	// myySceneSize has its error code checked, so the outcome rests on the last reply to
        	// arrive. Example: with a size of 2, a failed first reply is passed over and a second
        	// reply with code 0 still opens the have-pot screens.
        	myySceneIndex++;
        	GetMySceneListFinishEvent getMySceneListFinishEvent = (GetMySceneListFinishEvent)e;
			errorCode = getMySceneListFinishEvent.errorCode;
			message = getMySceneListFinishEvent.message;
			if(myySceneIndex >= myySceneSize){
				if (errorCode == 0) {
					waitClose();
					MainActivity.gotoActivity(this);
					HavePigMengchengActivity1.goToActivity(this);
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
		Log.e(TAG,"onStart");
		super.onStart();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.e(TAG,"onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.e(TAG,"onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		 Log.e(TAG,"onDestroy");
		super.onDestroy();
	    // Cleared and unregistered here so the static field and EventsHandler no longer hold this
	    // destroyed instance.
	    activity = null;
	        
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A result with request code 2 and RESULT_OK is expected to carry mobile and password
    	// extras; they fill the fields and log in at once, without the empty-field check made in
    	// onClick.
    	if(resultCode==RESULT_OK&&requestCode==2){
    	    String mobile=data.getExtras().getString("mobile");
    	    String password=data.getExtras().getString("password");
    	    etMobile.setText(mobile);
    	    etPassword.setText(password);
    	    showWait();
            loginHttpOp.loginReq(mobile,password);
    	}
    }
}
