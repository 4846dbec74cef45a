/*
 * Holds the WeChat merchant and app settings and a lazily created, process-wide WeChat API
 * instance that registration, the install check and login share. getWXAPI creates that instance on
 * its first call, and later calls return it and ignore their context. isInstallWX depends on the
 * instance already existing. Login sends an authorization request for user info, while payment
 * creates its own separate instance, registers it and sends the given pay request.
 */
package com.lorvirel.pot.third.wx;

import android.app.Application;
import android.content.Context;

import com.lorvirel.pot.common.log.CommonLog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXUtil {

	// 商户id
	public static final String MCH_ID = "YOUR_MCH_ID";

	// APP_ID 替换为你的应用从官方网站申请到的合法appId
	public static final String APP_ID = "YOUR_WX_APP_ID";

	// 商户号的密钥
	public static final String API_KEY = "YOUR_API_KEY";

	/**
	 * Null until getWXAPI or registApp first runs; after that it is reused for the life of the
	 * process.
	 */
	public static IWXAPI wxAPI;

	/**
	 * 将该app注册到微信
	 */
	public static void registApp(Context context) {

		getWXAPI(context);
		//需要注册，给微信发送应用程序的appid的id
		wxAPI.registerApp(WXUtil.APP_ID);

	}

	/**
	 * 获取微信API实例，首次调用时创建
	 */
	public static IWXAPI getWXAPI(Context context) {
		// Only the first caller's context is used to build the instance.
		if (wxAPI == null) {
			wxAPI = WXAPIFactory.createWXAPI(context, APP_ID, true);

		}
		return wxAPI;

	}

	/**
	 * 判断是否安装微信
	 */
	public static boolean isInstallWX() {
		// Requires getWXAPI or registApp to have run first, because wxAPI is null until then.
		return wxAPI.isWXAppInstalled();
	}

	/**
	 * 请求微信
	 */
	public static void appLoginWX(Application application) {

		IWXAPI wxAAPILogin = WXUtil.getWXAPI(application);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// The current time in milliseconds is sent as the request state, so each login request
		// carries a different value.
		req.state = String.valueOf(System.currentTimeMillis());

		// Returns whether the request was handed to WeChat; the actual result arrives later
		// through the entry activity.
		boolean wxAAPISettings = wxAAPILogin.sendReq(req);

		CommonLog.logError("wxAAPILogin.sendReq(req):" + wxAAPISettings);

	}

	/**
	 * 微信支付
	 */
	
	public static void appWxPay(Context context,PayReq req){
		
		//注册微信
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		// 将该app注册到微信
		msgApi.registerApp(WXUtil.APP_ID);
		//调用微信发起支付
		msgApi.sendReq(req);
	}
	
}
