/*
 * Shows a list of footprint themes and lets the user share the page to WeChat. onCreate builds two
 * proxied HTTP ops, binds the adapter to listTheme and asks for the theme list. It then registers
 * with EventsHandler, so every reply arrives later in actionPerformed as a typed event rather than
 * as a return value. Sharing is a chain of steps: a dialog button requests share data (1019), that
 * reply starts a WeChat send, and the WeChat result (9003) reports the share back.
 * currentShareType and shareEventId carry the state between these steps.
 */
package com.lorvirel.pot.pot.find.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.ShareDialog;
import com.lorvirel.pot.pot.account.event.GetShareDataFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.find.adapter.FootprintWallListAdapter;
import com.lorvirel.pot.pot.find.entiry.FootprintTheme;
import com.lorvirel.pot.pot.find.event.QueryThemeListFinishEvent;
import com.lorvirel.pot.pot.find.op.FindHttpOp;
import com.lorvirel.pot.pot.find.op.FindHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.third.wx.ShareUtil;
import com.lorvirel.pot.third.wx.WxShareFinishEvent;

import java.util.ArrayList;

/**
 * 足迹墙
 *
 */
public class FootprintWallListActivity extends BaseActivity implements ActionEventListener,View.OnClickListener{

	public static final String TAG = "FootprintWallListActivity";
	
	/**
	 * Both ops are created through LocalProxy; their calls return nothing useful here, and their
	 * results come back as ActionEvents to this listener.
	 */
	private FindHttpOpInterface findHttpOp;
	private AccountHttpOpInterface accountHttpOp;
	/**
	 * Key sent both with the share-data request and with the share report after a successful
	 * WeChat share.
	 */
	private String currentKey;
	
	private LinearLayout llBack;
	private LinearLayout llTitleRightShare;
	private ListView lvWall;
	private FootprintWallListAdapter fwlAdapter;
	
	private ShareDialog shareDialog;
	
	/**
	 * Same list object that is handed to the adapter and indexed by item clicks; showData refills
	 * this object in place instead of assigning a new one.
	 */
	private ArrayList<FootprintTheme> listTheme; 
	/**
	 * Latest theme list from a successful 11012 reply, copied into listTheme by showData.
	 */
	private ArrayList<FootprintTheme> resultTheme;
	
	/**
	 * 0 means no share is running, 3 means WeChat friend and 4 means WeChat Moments; any non-zero
	 * value makes the dialog buttons refuse a new share until a failed 1019 or a 9003 sets it back
	 * to 0.
	 */
	private int currentShareType = 0;
	/**
	 * Event id from a successful share-data reply; a 9003 reports the share only while this is
	 * non-null, and then clears it.
	 */
	private String shareEventId = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_find_footprint_wall_list);
		((MainApplication)getApplication()).addActivity(this);

		// initData must run before initViews because the adapter is built over listTheme, and
		// initViews must run before registerListener, which uses the views it finds.
		initData();
		
		initViews();
		
		reqData();
		
		registerListener();
		
		// From here on, actionPerformed receives completion events; onDestroy removes this
		// listener again.
		EventsHandler eventsHandler = EventsHandler.getIntance();
		eventsHandler.registerListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		findHttpOp = (FindHttpOpInterface) LocalProxy.newInstance(new FindHttpOp(this, this));
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
		
		listTheme = new ArrayList<FootprintTheme>();
	}

	private void initViews() {
		shareDialog = new ShareDialog(this);
		
		llBack = (LinearLayout)findViewById(R.id.id_linearlayout_title_left);
		llTitleRightShare = (LinearLayout)findViewById(R.id.id_linearlayout_title_right);
		
		lvWall = (ListView)findViewById(R.id.id_lv_find_zuji_wall_list);
		
		fwlAdapter = new FootprintWallListAdapter(this, listTheme, mapImg);
		lvWall.setAdapter(fwlAdapter);
		fwlAdapter.notifyDataSetChanged();
	}


	private void registerListener() {
		llBack.setOnClickListener(this);
		
		llTitleRightShare.setOnClickListener(this);
		
		lvWall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight into listTheme, so it stays valid only while
				// listTheme matches the rows the adapter shows.
				FootprintWallInfoActivity.goToFootprintWallInfoActivity(FootprintWallListActivity.this, listTheme.get(position));
			}
			
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.id_linearlayout_title_left:
				finish();
				break;
			case R.id.id_linearlayout_title_right:
				showShare();
				break;
			default: 
				break;						
		}
	}
	
	private void reqData() {
		showWait();
		findHttpOp.queryThemeList();
	}
	

	private void showData() {
		// A null or empty result returns early, so the rows shown before stay on screen.
		if(resultTheme == null || resultTheme.size() == 0)
			return;
		listTheme.clear();
		listTheme.addAll(resultTheme);
		fwlAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * 分享弹窗
	 */
	private void showShare(){

		// Both listeners are set each time the dialog opens, and both check currentShareType, so a
		// second tap during a running share only shows a toast.
		shareDialog.showShareDialog();
		shareDialog.setShareFriendListener(new ShareDialog.ShareFriendListener() {
			
			@Override
			public void onClick() {
				if (currentShareType == 0) {
					showWait();
					//微信好友
					shareDataReq(3);
					shareDialog.closeShareDialog();
				}else {
					ToastUtil.toast("分享操作正在进行");
				}
			}
		});
		
		shareDialog.setShareQuanListener(new ShareDialog.ShareQuanListener() {
			
			@Override
			public void onClick() {
				if(currentShareType == 0){
					showWait();
					//微信朋友圈
					shareDataReq(4);
					shareDialog.closeShareDialog();
				}else{
					ToastUtil.toast("分享操作正在进行");
				}
			}
		});
		
	}
	
	/**
	 * Example: the friend button calls shareDataReq(3), which sets the type to 3 and asks for
	 * "appFootPrintWall" data; the 1019 reply then goes to sendShareToWxFriendsReq.
	 */
	private void shareDataReq(int shareType) {
		currentShareType = shareType;
		accountHttpOp.getShareDataReq("appFootPrintWall", "02", currentKey);
	}
	

	@Override
	protected void onDestroy() {
		// The listener is removed before super.onDestroy so that no later events reach this
		// finished activity.
		EventsHandler eventsHandler = EventsHandler.getIntance();
		eventsHandler.removeListener(this);
		super.onDestroy();
	}

	public static void goToFootprintWallListActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, FootprintWallListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each case casts the event to the class that matches its numeric type code.
		switch(e.type){
		
		//获取分享数据完成
		case 1019:
			GetShareDataFinishEvent getShareDataFinishEvent = (GetShareDataFinishEvent) e;
			int errorCode9 = getShareDataFinishEvent.errorCode;
			String errorMessage9 = getShareDataFinishEvent.message;
			
			waitClose();
			
			// On success with a type other than 3 or 4, the event id is stored but nothing is
			// sent.
			if(errorCode9 == 0){
				shareEventId = getShareDataFinishEvent.eventId;
				if(currentShareType == 3){
					
					//分享给微信好友
					ShareUtil shareUtil = new ShareUtil(this);
					shareUtil.sendShareToWxFriendsReq(this, getShareDataFinishEvent.title, getShareDataFinishEvent.link, getShareDataFinishEvent.desc,
							getShareDataFinishEvent.imgUrl);
				}else if(currentShareType == 4){
					
					//分享给微信朋友圈
					ShareUtil shareUtil = new ShareUtil(this);
					shareUtil.sendShareToWxReq(this, getShareDataFinishEvent.title, getShareDataFinishEvent.link, getShareDataFinishEvent.desc,
							getShareDataFinishEvent.imgUrl);
				}
				
			}else{
				
				waitClose();
				
				// Resetting the type lets the share dialog accept a new request after a failure.
				currentShareType = 0;
				shareEventId = null;
				ToastUtil.toast(errorMessage9);
			}
			
			break;
			
			
			
		//微信分享完成
		case 9003:
			WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) e;
			int errorCodePoint2 = wxShareFinishEvent.errorCode;
			if(shareEventId != null){
				
				if(errorCodePoint2 == 0){//分享成功
					// The share is reported with "01" only when WeChat returned 0 and a share-data
					// reply was received earlier.
					accountHttpOp.addShareReq(shareEventId, "01", currentKey, "appFootPrintWall");
				}

				shareEventId = null;
			}
			waitClose();
			// The type resets on every WeChat result, success or not, which unlocks the share
			// buttons.
			currentShareType = 0;
			break;
		
		//查询主题列表完成
		case 11012:
			QueryThemeListFinishEvent qTLFinishEvent = (QueryThemeListFinishEvent) e;
			int errorCode = qTLFinishEvent.errorCode;
			String errorMessage = qTLFinishEvent.message;
			
			if(errorCode == 0){
				resultTheme = qTLFinishEvent.fpThemeList;
				showData();
				waitClose();
			}else{
				waitClose();
				ToastUtil.toast(errorMessage);
			}
			break;
		}
		
	}
}
