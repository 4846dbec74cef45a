/*
 * Runs the login screen: a WeChat login button, a link to phone login and an invitation-code bar.
 * Request results come back as events to actionPerformed, not as return values. A WeChat result
 * (9004) starts the server login. A successful login (2002 with code 800) stores cookies and asks
 * for user info. The user info (1002) picks the next screen: with no pots it goes straight to the
 * no-pig screen; otherwise it sends one scene-list request per pot, and the last reply (4007)
 * opens the have-pig screen. The activity is registered with the EventsHandler singleton from
 * onCreate until onDestroy.
 */
package com.lorvirel.pot.pot.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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
import com.lorvirel.pot.common.http.CookieUtil;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.GetUserInfoFinishEvent;
import com.lorvirel.pot.pot.account.event.ValidateInvitationCodeFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.login.event.LoginFinishEvent;
import com.lorvirel.pot.pot.login.op.LoginHttpOp;
import com.lorvirel.pot.pot.login.op.LoginHttpOpInterface;
import com.lorvirel.pot.pot.main.ApplicationSharedPreferences;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.event.GetMySceneListFinishEvent;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.pot.piggy.view.HavePigMengchengActivity1;
import com.lorvirel.pot.pot.piggy.view.NoPigMengchengActivity;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.third.wx.WxLoginFinishEvent;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity implements ActionEventListener,View.OnClickListener 
{
    
    private static final String TAG = "LoginActivity";
    
    /**
     * Set to the entered code only after the server accepts it (event 1013); it is static, so it
     * stays null until a code is validated and is not tied to one instance of this screen.
     */
    public static String invieCode = null;
    private LoginHttpOpInterface loginHttpOp;  //登录
    //判断进入主页还是萌虫页
    private AccountHttpOpInterface accountHttpOp; //登录后获取用户信息
    private PiggyHttpOpInterface piggyHttpOpInterface;
    
    private AccountFileOp accountFileOp;
    /**
     * Counts the scene-list replies (4007) received since the last user-info event; compared with
     * myySceneSize to spot the final reply.
     */
    private int myySceneIndex = 0;//已返回的场景列表请求数
    /**
     * Number of scene-list requests sent, one for each pot in the user's list.
     */
    private int myySceneSize = 0;
    private TextView textViewInviationName;//登录的邀请人姓名
    
    private EditText editTextInvitationCode;
    private TextView btnGetInvitationCode, btnConfirmCode;//获取邀请码按钮，验证按钮
    private LinearLayout btnLogin;
    private RelativeLayout rlLoginInvitationDefault;//邀请码默认view
    private LinearLayout llLoginInvitationCode;//邀请码输入栏
    
    private ImageView iv_login_icon_pig;//猪图标
    
    private ImageView iv_login_slogan_icon;
    
    /**
     * Modes for hideInvitationView: DEFAULT switches to the input bar, EDIT switches back to the
     * default bar, and ALL only hides the input bar.
     */
    private static final int HIDE_INVITATION_VIEW_ALL = 1;
    private static final int HIDE_INVITATION_VIEW_DEFAULT = 2;
    private static final int HIDE_INVITATION_VIEW_EDIT = 3;
    
    /**
     * Set once the no-pot navigation has run, so a repeated user-info event does not open
     * MainActivity and the no-pig screen a second time.
     */
    private boolean isGoTo; // 进入页面
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_by_wx);
        CommonLog.e("Login","LoginActivity:onCreate");
        ((MainApplication)getApplication()).addActivity(this);
        // The op objects and views must exist before the click listeners are wired, and
        // registering with EventsHandler comes last, once everything actionPerformed uses is
        // ready.
        initData();
        
        initView();		
        
        regisiterClickEvent();
        
        EventsHandler eventshandler = EventsHandler.getIntance();
        // Paired with removeListener in onDestroy.
        eventshandler.registerListener(this);
        
    }
    
    private void initData() {
        
        // Each op receives this activity as both its Context and its ActionEventListener, is
        // wrapped by LocalProxy.newInstance, and is used only through its interface type.
        piggyHttpOpInterface = (PiggyHttpOpInterface)LocalProxy.newInstance(
                new PiggyHttpOp(this, this));	
        
        loginHttpOp = (LoginHttpOpInterface)LocalProxy.newInstance(
                new LoginHttpOp(this, this));
        
        accountHttpOp = (AccountHttpOpInterface)LocalProxy.newInstance(
                new AccountHttpOp(this, this));
        
        accountFileOp = new AccountFileOp();
        // 判断登录状态
        if(accountFileOp.getUserInfo() != null) {
            accountFileOp.getUserInfo();
        }
        
    }
    
    private void initView()
    {
        //这里用微信登录代替
        btnLogin = (LinearLayout) findViewById(R.id.id_linearlayout_login_btn);
        rlLoginInvitationDefault = (RelativeLayout) findViewById(R.id.id_rl_login_invitation_default);
        btnGetInvitationCode = (TextView) findViewById(R.id.id_textview_login_code_btn);
        textViewInviationName = (TextView) findViewById(R.id.id_textview_login_inviation_name);//通过邀请码匹配得到
        llLoginInvitationCode = (LinearLayout) findViewById(R.id.id_ll_login_invitation_code);
        editTextInvitationCode = (EditText) findViewById(R.id.id_edittext_login_invitation);
        btnConfirmCode = (TextView) findViewById(R.id.id_textview_login_confirm);
        iv_login_icon_pig = (ImageView) findViewById(R.id.id_iv_login_icon_pig);
        iv_login_icon_pig.setBackground(BitmapUtil.resId2BitmapDrawable(R.drawable.login_icon_pig));
        iv_login_slogan_icon = (ImageView) findViewById(R.id.id_iv_login_slogan_icon);
        iv_login_slogan_icon.setBackground(BitmapUtil.resId2BitmapDrawable(R.drawable.login_slogan_icon));
    }
    
    private void regisiterClickEvent()
    {
        btnLogin.setOnClickListener(this);
        btnGetInvitationCode.setOnClickListener(this);//获取邀请码默认按钮
        btnConfirmCode.setOnClickListener(this);
        // The phone-login text has no field, so it is looked up only here to attach the listener.
        findViewById(R.id.id_tx_mobile_login).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.id_linearlayout_login_btn:{//微信登录按钮
                // 判断是否已安装微信
                
                if (WXUtil.isInstallWX()) {
                    WXUtil.appLoginWX(getApplication());
                    btnLogin.setEnabled(false);
                }
                else {
                    ToastUtil.toast("未安装微信客户端，请先安装");
                }
                
            }
            break;
            
            case R.id.id_tx_mobile_login:{//调到手机登录
                MobileLoginActivity.gotoActivity(LoginActivity.this);
            }
            break;
            
            case R.id.id_textview_login_code_btn: {
                // Replaces the default bar with the code input bar.
                hideInvitationView(HIDE_INVITATION_VIEW_DEFAULT);
            }
            break;
            
            case R.id.id_ll_login_install_wx: {//未安装微信点击
                ToastUtil.toast("未安装微信");
            }
            break;
            
            case R.id.id_textview_login_confirm: {//点击提交邀请码
                String invitationListNum= editTextInvitationCode.getText().toString();
                // An empty entry is rejected here with a toast, and the default bar comes back; a
                // non-empty code shows the wait indicator, which the 1013 handling closes on
                // either outcome.
                if(editTextInvitationCode.getText() != null && !invitationListNum.equals("") ){//验证邀请码是否合法
                    showWait();
                    accountHttpOp.validateInvitationCodeReq(invitationListNum);//验证
                }else{
                    ToastUtil.toast("未输入邀请码");
                    hideInvitationView(HIDE_INVITATION_VIEW_EDIT);
                }
            }
            break;
        }
    }
    
    /**
     * Switches between the default bar and the code input bar; any other tag changes nothing.
     */
    private void hideInvitationView(int tag) {
        switch (tag) {
            case HIDE_INVITATION_VIEW_ALL: {//隐藏邀请码输入栏
                llLoginInvitationCode.setVisibility(View.GONE);
            }
            break;
            case HIDE_INVITATION_VIEW_DEFAULT: {//隐藏默认栏，显示邀请码输入栏
                rlLoginInvitationDefault.setVisibility(View.GONE);
                llLoginInvitationCode.setVisibility(View.VISIBLE);
            }
            break;
            case HIDE_INVITATION_VIEW_EDIT: {//显示默认栏，隐藏邀请码输入栏
                rlLoginInvitationDefault.setVisibility(View.VISIBLE);
                llLoginInvitationCode.setVisibility(View.GONE);
            }
            break;
            
            default:
                break;
        }
    }
    
    /**
     * The intent sets no FLAG_ACTIVITY_NEW_TASK, which Android needs when startActivity is called
     * from a Context that is not an Activity.
     */
    public static void gotoActivity(Context context)
    {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);	
    }
    
    /**
     * The caller's onActivityResult gets requestCode back when this screen finishes.
     */
    public static void gotoActivityForResult(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setClass(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * Each case casts the event to the class matching its numeric type; if a type arrived with a
     * different class, the cast would throw ClassCastException.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        switch(e.getEventType())
        {
            case 2002: {//登录完成
                LoginFinishEvent loginFinishEvent = (LoginFinishEvent)e;
                
                int errorCode = loginFinishEvent.errorCode;
                String message = loginFinishEvent.message;
                // 800 is the success code for this event. The cookies are stored before
                // getUserInfoReq is issued, so keep these two calls in this order.
                if(errorCode==800)
                {
                    CookieUtil.setCookies(loginFinishEvent.cookies);
                    accountHttpOp.getUserInfoReq(); 
                }
                else
                {
                    // Closes the wait indicator opened when the WeChat code arrived (9004).
                    waitClose();
                    ToastUtil.toast(message);
                }
            }
            break;
            
            case 9004:{//微信登录
                WxLoginFinishEvent wxLoginFinishEvent = (WxLoginFinishEvent) e;
                // Zero means WeChat returned an authorisation code; it goes to wxLoginReq, and the
                // wait indicator opened here stays up until a later login or user-info outcome
                // closes it.
                if(wxLoginFinishEvent.errorCode == 0 ) {
                    showWait();
                    loginHttpOp.wxLoginReq(wxLoginFinishEvent.wxCode);
                }
                else {
                    ToastUtil.toast(wxLoginFinishEvent.message);
                    
                }
                
                // Re-enabled on success and on failure, undoing the disable made when the button
                // was clicked.
                btnLogin.setEnabled(true);
            }
            break;
            
            case 1002: {//判断用户是否有猪
                
                GetUserInfoFinishEvent gife = (GetUserInfoFinishEvent)e;
                
                int errorCode = gife.errorCode;
                String message = gife.message;
                User user = gife.user;
                if(errorCode == 0)
                {
                    BabyTalkFileOp.getInstance(this).clearAllUpDateState();
                    // The analytics sign-in uses the channel id and the user id read back from
                    // accountFileOp, not from gife.user.
                    MobclickAgent.onProfileSignIn(ApplicationSharedPreferences.getChannelId(this), accountFileOp.getUserInfo().getUserId());
                    
                    if(user.getPotSum() == 0)//无猪 跳进
                    {
                        waitClose();
                        // Without this guard, a second user-info event would start both screens
                        // again.
                        if (!isGoTo) {
                            // MainActivity is started first and the no-pig screen second, so the
                            // no-pig screen sits above MainActivity.
                            MainActivity.gotoActivity(LoginActivity.this);
                            NoPigMengchengActivity.goToActivity(LoginActivity.this);	
                            finish();
                            isGoTo = true;
                        }
                    }
                    else if(!user.getPotList().isEmpty())
                    {
                        // Example: a user with 3 pots resets the counter to 0, sets the size to 3
                        // and sends 3 scene-list requests; the third 4007 reply finishes the
                        // login.
                        myySceneIndex = 0;
                        myySceneSize = user.getPotList().size();//设置循环条件
                        for(int i = 0;i<user.getPotList().size();i++){ //遍历获取场景列表
                            Pot pot = user.getPotList().get(i);
                            piggyHttpOpInterface.getMySceneListReq(pot.getViewId());
                        }
                    }
                    else//异常情况
                    {
                        // Case where potSum is not zero but the pot list is empty: the same
                        // navigation as the no-pot case, done here without the isGoTo check.
                        waitClose();
                        MainActivity.gotoActivity(LoginActivity.this);
                        NoPigMengchengActivity.goToActivity(LoginActivity.this);
                        finish();
                    }
                }
                else
                {
                    waitClose();
                    ToastUtil.toast(message);
                }
            }
            break;
            
            case 4007: {//获取所有猪
                // Incremented before any check, so every reply moves the counter, whether it
                // failed or not.
                myySceneIndex++;
                GetMySceneListFinishEvent getMySceneListFinishEvent = (GetMySceneListFinishEvent) e;
                int errorCode = getMySceneListFinishEvent.errorCode;
                String message = getMySceneListFinishEvent.message;
                
                // Only the reply that brings the count up to myySceneSize decides the result, and
                // only that reply's errorCode is checked; earlier replies are only counted.
                if (myySceneIndex >= myySceneSize) {
                    if(errorCode == 0)
                    {
                        waitClose();                            
                        MainActivity.gotoActivity(LoginActivity.this);                            
                        HavePigMengchengActivity1.goToActivity(LoginActivity.this);
                        finish();
                    }
                    else
                    {
                        waitClose();
                        ToastUtil.toast(message);
                    }
                }
            }
            break;
            case 1013: {//验证邀请码完成
                ValidateInvitationCodeFinishEvent validateInvitationCodeFinishEvent = (ValidateInvitationCodeFinishEvent) e;
                if(validateInvitationCodeFinishEvent.errorCode == 0) {
                    waitClose();
                    // The code is read again from the edit text when the reply arrives, not taken
                    // from the value that was sent.
                    invieCode = editTextInvitationCode.getText().toString();
                    String nickName = validateInvitationCodeFinishEvent.nickName;
                    textViewInviationName.setText("邀请人:"+ nickName);
                    // Returns to the default bar, which now shows the inviter's name.
                    hideInvitationView(HIDE_INVITATION_VIEW_EDIT);                       
                }
                else{
                    waitClose();
                    ToastUtil.toast(validateInvitationCodeFinishEvent.message);	                    	
                }
            }
            break;
            default: break;
        }
    }
    
    @Override
    protected void onStart()
    {
        Log.e(TAG, "onStart");
        super.onStart();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Re-enables the login button each time the screen returns to the foreground, for example
        // after the WeChat app hands control back.
        btnLogin.setEnabled(true);
    }
    
    @Override
    protected void onPause()
    {
        Log.e(TAG, "onPause");
        super.onPause();
    }
    
    @Override
    protected void onStop()
    {
        Log.e(TAG, "onStop");
        super.onStop();
    }
    
    @Override
    protected void onDestroy()
    {
        Log.e(TAG, "onDestroy");
        super.onDestroy();
        
        EventsHandler eventshandler = EventsHandler.getIntance();
        // Undoes the registration made in onCreate.
        eventshandler.removeListener(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the activity directly; every key returns false, so none is reported as
        // consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            
            default:
                break;
        }
        
        return false;
    }

}
