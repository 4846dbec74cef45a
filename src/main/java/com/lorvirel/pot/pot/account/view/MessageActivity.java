/*
 * Shows the message center as a list of message types. It registers with the EventsHandler
 * singleton and requests message data through the AccountHttpOp wrapped by LocalProxy on every
 * onResume. Results come back through actionPerformed: type 1006 fills the list and closes the
 * wait indicator, and type 1007 reports a failed status update. Tapping a row sends a status
 * update for that type and opens its page in WebViewActivity. The listener is removed in
 * onDestroy.
 */
package com.lorvirel.pot.pot.account.view;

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
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.entiry.MessageType;
import com.lorvirel.pot.pot.account.event.GetMessageNumFinishEvent;
import com.lorvirel.pot.pot.account.event.UpdateMessageFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.adapter.MessageTypeAdapter;
import com.lorvirel.pot.pot.webview.WebViewActivity;

import java.util.ArrayList;

/**
 * 描述: 消息中心
 */
public class MessageActivity extends BaseActivity implements ActionEventListener,
		View.OnClickListener {
	/**
	 * Static, so it is visible across the app; opening this screen resets it to false.
	 */
	public static boolean hasNewMessage = false;
	private LinearLayout btnBack; // 返回键
	private ListView lvMessageTypeList; // 消息分类

	private MessageTypeAdapter messageTypeAdapter;

	// 消息列表
	private ArrayList<MessageType> messageTypeList;

	// operate
	private AccountHttpOpInterface accountHttpOp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_message);

		((MainApplication) getApplication()).addActivity(this);
		initViews();
		initData();
		registerListener();
		// 注册事件监听
		EventsHandler eventHandler = EventsHandler.getIntance();
		// Registration happens in onCreate, before the first request in onResume, so the first
		// response event is not missed.
		eventHandler.registerListener(this);
		hasNewMessage = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting on every resume refreshes the list after returning from a message page.
		accountHttpOp.getMessageNumReq();
	}

	private void initViews() {
		btnBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		lvMessageTypeList = (ListView) findViewById(R.id.id_listview_message);
	}

	private void initData() {
		accountHttpOp = (AccountHttpOpInterface) LocalProxy
				.newInstance(new AccountHttpOp(this, this));

		// The wait indicator opened here is closed only by the 1006 handler, on both success and
		// error.
		showWait();
	}

	private void registerListener() {
		btnBack.setOnClickListener(this);
	}

	private void showData() {
		// A null or empty list leaves any earlier adapter in place; a non-empty one always
		// replaces it with a new adapter.
		if(messageTypeList != null && messageTypeList.size() > 0){
			messageTypeAdapter = new MessageTypeAdapter(this, messageTypeList, mapImg);
			lvMessageTypeList.setAdapter(messageTypeAdapter);
			lvMessageTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The page address is the server prefix followed by the item's relative page
					// URL.
					String pageUrl = HttpPostOp.POT_SERVER_IP_HEAD
							+ messageTypeList.get(position).getPageUrl();
					// The status update is sent before the page opens, and its result arrives
					// later as event 1007.
					doUpdateMessageReq(messageTypeList.get(position).getMsgType());
					WebViewActivity.gotoActivity(MessageActivity.this, pageUrl, 0);
				}

			});
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 点击或松开返回键
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	// 更新消息请求
	public void doUpdateMessageReq(String msgType) {
		accountHttpOp.updateMessageReq(msgType);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The event type codes choose the cast, so each case assumes the matching event subclass.
		switch (e.type) {
		case 1006: // 获取消息 完成
			// These locals are declared in the 1006 case but also used by the 1007 case, which is
			// legal because the whole switch shares one scope and 1007 assigns them before use.
			int errorCode;
			String message;
			GetMessageNumFinishEvent gmnfEvent = (GetMessageNumFinishEvent) e;
			errorCode = gmnfEvent.errorCode;
			message = gmnfEvent.message;
			if (errorCode == 0) {
				messageTypeList = gmnfEvent.messageTypeList;
				showData();
				waitClose();
			} else {
				ToastUtil.toast(message);
				waitClose();
			}
			break;
		case 1007: // 更新消息状态 完成
			UpdateMessageFinishEvent umfEvent = (UpdateMessageFinishEvent) e;
			errorCode = umfEvent.errorCode;
			message = umfEvent.message;
			// A successful update produces no feedback; only errors are toasted.
			if (errorCode != 0) {
				ToastUtil.toast(message);
			}
			break;
		default:
			break;
		}
	}

	public static void goToNewsActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MessageActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Removing the listener stops the singleton from delivering events to this destroyed
		// activity.
		eventshandler.removeListener(this);
	}

}
