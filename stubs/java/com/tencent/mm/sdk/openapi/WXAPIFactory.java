/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves. Every class
 * under com.tencent.mm.sdk is part of it and holds only the members the app calls.
 *
 * It answers the way WeChat does: sendReq starts the app's own <package>.wxapi.WXEntryActivity (login,
 * share) or <package>.wxapi.WXPayEntryActivity (pay) with an Intent, and handleIntent on that Intent calls
 * the handler's onResp with the answer:
 * - login (SendAuth.Req): ERR_OK with SendAuth.Resp.code = "wx-" + openid (here "wx-" + OPEN_ID). The
 *   backend stand-in's WECHAT provider (stubs/server LoginApi, and bindAccount) takes the code as naming the
 *   WeChat user: the same "wx-<openid>" signs in the same user.
 * - share (SendMessageToWX.Req): ERR_OK (sent).
 * - pay (PayReq): unpaid, ERR_USER_CANCEL (the user left WeChat's pay screen), unless a test has called
 *   setPaid(true); then ERR_OK.
 * isWXAppInstalled says installed.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static final String OPEN_ID = "o-pot-wechat-user";

	static boolean paid;

	/** Test hook: makes later pay requests answer paid (true) or unpaid (false, the default). */
	public static void setPaid(boolean paid) {
		WXAPIFactory.paid = paid;
	}

	/**
	 * Both factories ignore appId and checkSignature, which the WeChat SDK's factory uses.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApiImpl(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApiImpl(context);
	}
}
