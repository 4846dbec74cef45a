/*
 * Builds the account tab of MainActivity: it inflates the layout, fills nickname, account name and
 * head image from the locally stored User, and routes taps on each row to messages, profile,
 * settings, about, grade, web pages or a call dialog. While creating the view it registers itself
 * with the EventsHandler singleton and, unless MessageActivity.hasNewMessage is already true, asks
 * the account HTTP op whether new messages exist. Results arrive later through actionPerformed: a
 * finished user-info event redraws the stored data, and a finished new-message event swaps the
 * message icon and updates the shared static flag. The listener is removed in onDestroyView, so
 * each view lifetime registers once.
 */
package com.lorvirel.pot.pot.account.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseFragment;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.GetUserInfoFinishEvent;
import com.lorvirel.pot.pot.account.event.IsNewMessageFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.webview.WebViewActivity;

public class MyMainFragment extends BaseFragment implements View.OnClickListener, ActionEventListener{
	private static final String TAG = "MyMainFragment";
	/**
	 * Set in onCreateView before any other method runs; every inflater, resource lookup and
	 * navigation call uses it as the context.
	 */
	private MainActivity mainActivity;
	private RelativeLayout rlUserInfoBtn;
	private LinearLayout llNewsBtn;
	private RelativeLayout rlAboutBtn,rlGradeBtn,rlSettingBtn,rlCallBtn;
	private TextView tvNickName, tvAppAccountName;
	private ImageView ivHeadImg;
	private AccountHttpOpInterface accountHttpOp;
	private RelativeLayout llMyPotBtn;
	private ImageView ivMessageBtn;
	/**
	 * Relative paths; onClick prefixes them with HttpPostOp.POT_SERVER_IP_HEAD to form the full
	 * page address.
	 */
	private final static String URL_my_piggy = "/SL_LEM/grown/grown_app/myPiggy/my_piggy.html";
	private final static String URL_my_card = "/SL_LEM/grown/grown_app/bankCardManagement/myBankCard.html";
	private RelativeLayout rlMyCardBtn;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainActivity = (MainActivity) getActivity();
		// The inflater comes from the activity rather than the parameter, so inflation uses the
		// activity's context.
		return getAccountMainView(LayoutInflater.from(mainActivity), container);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Records this tab as the current one in a static field on MainActivity each time the
		// fragment becomes visible again.
		MainActivity.currFragmentTag = getString(R.string.STR_MAIN_BOTTOM_MY);
	}

	private View getAccountMainView(LayoutInflater inflater, ViewGroup container){
		// 主账户界面初始化操作
		View view = inflater.inflate(R.layout.activity_main_account, container, false);
		// Order matters: views must be found before data requests and listeners touch them, and
		// showData needs the text and image views already assigned.
		initViews(view);
		initData();	
		registerListener();		
		// Registering here means asynchronous results from the HTTP op (created in initData with
		// this fragment as listener) reach actionPerformed.
		EventsHandler eventHandler = EventsHandler.getIntance();
		eventHandler.registerListener(this);
		
		showData();	
		return view;
	}
	
	private void initViews(View view){
		rlUserInfoBtn = (RelativeLayout) view.findViewById(R.id.id_relativelayout_account_userinfo);
		llNewsBtn = (LinearLayout) view.findViewById(R.id.id_linearlayout_title_right);//消息按钮
		rlAboutBtn = (RelativeLayout) view.findViewById(R.id.id_relativelayout_account_about);
		rlGradeBtn = (RelativeLayout) view.findViewById(R.id.id_relativelayout_account_grade);
		rlSettingBtn = (RelativeLayout) view.findViewById(R.id.id_relativelayout_account_setting);
		rlCallBtn = (RelativeLayout) view.findViewById(R.id.id_relativelayout_account_call);
		tvNickName = (TextView) view.findViewById(R.id.id_textview_account_nick_name);
		tvAppAccountName = (TextView) view.findViewById(R.id.id_textview_account_name);
		ivHeadImg = (ImageView) view.findViewById(R.id.id_imageview_account_head_img);
		llMyPotBtn = (RelativeLayout) view.findViewById(R.id.id_relativelayout_account_pot);//我的小金库按钮
		ivMessageBtn=(ImageView)view.findViewById(R.id.id_imageview_title_right);
		rlMyCardBtn = (RelativeLayout) view.findViewById(R.id.id_relativelayout_account_card);
		// The question-and-answer row is wired here rather than in registerListener because no
		// field keeps it.
		view.findViewById(R.id.id_relativelayout_account_qa).setOnClickListener(this);
		
		//判断有没有新的消息
		if(!MessageActivity.hasNewMessage){             //没有新的消息显示普通消息图标
			ivMessageBtn.setBackground(mainActivity.getResources().getDrawable(R.drawable.common_message_icon));
		}else {                                          //有新的消息显示未读消息图标
			ivMessageBtn.setBackground(mainActivity.getResources().getDrawable(R.drawable.common_unread_message_icon));
		}
	}
		
	private void initData(){
		// Calls go through the object LocalProxy returns, cast to the interface; this fragment is
		// passed as the callback target for the results.
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(mainActivity, this));
		//判断是否有新消息
		if(!MessageActivity.hasNewMessage){
			accountHttpOp.isNewMessage();
		}
	}
	
	private void showData(){
		// Placeholder texts are written first so that missing or empty stored fields leave a
		// readable default rather than stale text.
		tvNickName.setText("暂无昵称");
		tvAppAccountName.setText("账号：作为您身份唯一凭证，还没有设置哦");
		rlMyCardBtn.setVisibility(View.VISIBLE);
		AccountFileOp accountFileOp = new AccountFileOp();
		User user = accountFileOp.getUserInfo();
		// With no stored user only the placeholders remain; each field replaces its placeholder
		// only when non-null and non-empty.
		if(user != null){
			if(user.getNickName() != null && !user.getNickName().equals(""))
				tvNickName.setText(user.getNickName());
			if(user.getAppAccountName() != null && !user.getAppAccountName().equals(""))
				tvAppAccountName.setText(user.getAppAccountName());
			if(user.getPotList() != null && user.getPotList().size()>0){
				rlMyCardBtn.setVisibility(View.VISIBLE);
			}
			BitmapUtil bitmapUtil = new BitmapUtil();
			// The head image is loaded from the user's URL using the local head-image path and the
			// activity's shared image map.
			bitmapUtil.showWebImageBg(ivHeadImg, user.getHeardImageUrl(), FileManager.getUserHeadImgPath(), mainActivity.mapImg );
		}

	}
	
	private void registerListener(){
		rlUserInfoBtn.setOnClickListener(this);
		llNewsBtn.setOnClickListener(this);
		rlAboutBtn.setOnClickListener(this);
		rlGradeBtn.setOnClickListener(this);
		rlSettingBtn.setOnClickListener(this);
		rlCallBtn.setOnClickListener(this);
		llMyPotBtn.setOnClickListener(this);
		rlMyCardBtn.setOnClickListener(this);
	}
	
	/**
	 * Maps the server flag to the icon and the static MessageActivity.hasNewMessage: "0" shows the
	 * plain icon and clears the flag, "1" shows the unread icon and sets it; any other value
	 * leaves both as they were.
	 */
	private void isNewMessage(String isNewMessage){
		if(isNewMessage.equals("0")){

			ivMessageBtn.setBackground(mainActivity.getResources().getDrawable(R.drawable.common_message_icon));
			MessageActivity.hasNewMessage = false;
		}else if(isNewMessage.equals("1")){

			ivMessageBtn.setBackground(mainActivity.getResources().getDrawable(R.drawable.common_unread_message_icon));
			MessageActivity.hasNewMessage = true;
		}
	}

	@Override
	public void onClick(View v) {
		// Each row id picks one destination; web pages open in WebViewActivity with 0 as the third
		// argument.
		switch (v.getId()) {
		case R.id.id_linearlayout_title_right:
			MessageActivity.goToNewsActivity(mainActivity);
			break;
		case R.id.id_relativelayout_account_userinfo:
			UserInfoActivity.goToUserInfoActivity(mainActivity);
			break;
		case R.id.id_relativelayout_account_pot://我的小金库
			WebViewActivity.gotoActivity(mainActivity, HttpPostOp.POT_SERVER_IP_HEAD + URL_my_piggy, 0);
			break;
		case R.id.id_relativelayout_account_card://我的银行卡
			WebViewActivity.gotoActivity(mainActivity, HttpPostOp.POT_SERVER_IP_HEAD + URL_my_card, 0);
			break;
		case R.id.id_relativelayout_account_setting:
			SettingActivity.goToSettingActivity(mainActivity);
			break;
		case R.id.id_relativelayout_account_about:
			AboutBbcActivity.goToAboutActivity(mainActivity);
			break;
		case R.id.id_relativelayout_account_grade:
			GradeActivity.goToGradeActivity(mainActivity);
			break;
		case R.id.id_relativelayout_account_qa:
			// Unlike the other two web pages, this one uses a complete URL from HttpPostOp with no
			// prefix.
			WebViewActivity.gotoActivity(mainActivity, HttpPostOp.URL_qa, 0);
			break;
		case R.id.id_relativelayout_account_call:
			showCallDialog();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Appended to "tel:" to build the URI the call button dials.
	 */
	private static final String PHONE_NUMBER = "555-0100";
	private void showCallDialog(){
		
		// Inflated without a parent because the layout becomes the dialog window's content view
		// below.
		View layoutDialog = LayoutInflater.from(mainActivity).inflate(R.layout.linearlayout_call_dialog, null);		
		final Dialog dialogCall = new Dialog(mainActivity, R.style.AccountCallDialog);
		// The dialog is shown before its window is adjusted and given content, so padding, size
		// and content view are applied to the live window.
		dialogCall.show();
		
		TextView tvCancelDialogBtn = (TextView) layoutDialog.findViewById(R.id.id_textview_calldialog_cancel);
		TextView tvDoCallialogBtn = (TextView) layoutDialog.findViewById(R.id.id_textview_calldialog_docall);

		tvCancelDialogBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogCall.dismiss();
			}
		});	
		
		tvDoCallialogBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// Android allows only with the call-phone permission.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + PHONE_NUMBER));
				startActivity(intent);
				dialogCall.dismiss();
			}
		});	
		// Removing the decor padding and using WRAP_CONTENT for both sizes makes the dialog
		// exactly as large as the inflated layout.
		dialogCall.getWindow().getDecorView().setPadding(0, 0, 0, 0);  
		WindowManager.LayoutParams lp = dialogCall.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
		dialogCall.getWindow().setAttributes(lp); 
		dialogCall.getWindow().setContentView(layoutDialog);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int errorCode;
		String message;
		// Events of other types are ignored; an errorCode of 0 is treated as success in both
		// handled cases.
		switch (e.type) {
		case 1002:// 获取用户信息完成
			GetUserInfoFinishEvent gife = (GetUserInfoFinishEvent) e;
			errorCode = gife.errorCode;
			message = gife.message;
			// A failed user-info event is dropped silently, leaving the current text and image on
			// screen.
			if(errorCode == 0)
				showData();
			break;
		case 1017:// 查询是否有新消息完成
			IsNewMessageFinishEvent inmfEvent=(IsNewMessageFinishEvent) e;
			errorCode = inmfEvent.errorCode;
			 message = inmfEvent.message;
			// On success the server flag is applied; on failure the event's message is shown as a
			// toast and the icon stays unchanged.
			if(errorCode == 0)
				isNewMessage(inmfEvent.isNewMessage);
			else
				ToastUtil.toast(message);
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in getAccountMainView so events stop reaching views that no
		// longer exist.
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);	
	}

}
