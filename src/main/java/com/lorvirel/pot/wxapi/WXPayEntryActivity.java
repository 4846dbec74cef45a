/*
 * The screen WeChat opens with a payment result. handleIntent parses the intent and calls back
 * onResp, which turns the error code into a message, fires a WxPayFinishEvent through the shared
 * EventsHandler and finishes the screen. onNewIntent parses again because an instance that is
 * already running receives the next result there.
 */
package com.lorvirel.pot.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.third.wx.WxPayFinishEvent;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Receives the pay result sent back by WeChat and hands it on as a WxPayFinishEvent, then closes itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXUtil.getWXAPI(getApplication()).handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest result.
		setIntent(intent);
		WXUtil.getWXAPI(getApplication()).handleIntent(intent, this);
	}

	/**
	 * Requests coming from WeChat are not handled here.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Responses of other types are ignored, but the screen still finishes below.
		if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			String strResult;
			// Success and user cancel get their own messages; every other code counts as a
			// failure. The raw errCode travels with the event in every case.
			switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				strResult = "支付成功";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				strResult = "用户取消";
				break;
			default:
				strResult = "支付失败";
				break;
			}
			EventsHandler eventshandler = EventsHandler.getIntance();
			eventshandler.setActionEvent(new WxPayFinishEvent(baseResp.errCode, strResult));
			eventshandler.eventHandler();
		}
		finish();
	}
}
