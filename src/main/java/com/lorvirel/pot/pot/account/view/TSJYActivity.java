/*
 * Collects feedback text and a phone number and submits them through the MAS operation proxy, then
 * waits for the result event. onClick opens a wait indicator, and actionPerformed closes it when
 * the answer arrives. The listener is registered in onCreate and removed in onDestroy.
 */
package com.lorvirel.pot.pot.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.mas.FeedbackReportFinishEvent;
import com.lorvirel.pot.mas.MasHttpPostOp;
import com.lorvirel.pot.mas.MasOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;

/**
 * 投诉建议: sends the user's feedback text and phone number (event 8005).
 */
public class TSJYActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {
	/**
	 * Fixed question type sent with every report.
	 */
	private static final String QUESTION_TYPE = "01";
	private EditText etContent;
	private EditText etPhone;
	private MasOpInterface masOp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_about_tsjy);
		((MainApplication) getApplication()).addActivity(this);
		masOp = (MasOpInterface) LocalProxy.newInstance(new MasHttpPostOp(this, this));
		etContent = (EditText) findViewById(R.id.id_et_content);
		etPhone = (EditText) findViewById(R.id.id_et_phone);
		findViewById(R.id.id_tv_ok).setOnClickListener(this);
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		EventsHandler.getIntance().registerListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.id_tv_ok:
			String content = etContent.getText().toString();
			// Content that is empty or only whitespace is rejected before any request; the phone
			// field is sent as typed, even when empty.
			if (content.trim().length() == 0) {
				ToastUtil.toast("请输入您的意见或建议");
				return;
			}
			showWait();
			masOp.feedbackReportReq(QUESTION_TYPE, content, etPhone.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The listener is handed events of every type; only this one is handled, cast to its
		// finish event.
		if (e.getEventType() == 8005) {
			FeedbackReportFinishEvent event = (FeedbackReportFinishEvent) e;
			waitClose();
			// Success closes the screen; on failure the server message is shown and the text stays
			// for another try.
			if (event.errorCode == 0) {
				ToastUtil.toast("提交成功，感谢您的反馈");
				finish();
			} else {
				ToastUtil.toast(event.message);
			}
		}
	}

	public static void goToActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, TSJYActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventsHandler.getIntance().removeListener(this);
	}
}
