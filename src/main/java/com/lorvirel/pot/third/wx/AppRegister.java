/*
 * Broadcast receiver that, on each broadcast it gets, creates a WeChat API instance with no app id
 * and registers this app's id with WeChat.
 */
package com.lorvirel.pot.third.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		// 将该app注册到微信
		msgApi.registerApp(WXUtil.APP_ID);
	}
}
