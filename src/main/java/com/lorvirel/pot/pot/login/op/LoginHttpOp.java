/*
 * Sends the login-related requests through the HttpPostOp methods it inherits. The phone and
 * WeChat logins first clear the stored cookies, then turn a request object into JSON using the
 * Context, and post it with a handler built from the stored ActionEventListener. Logout posts an
 * empty body with no handler. loginStatus waits on a direct request and reads the reply itself
 * instead of going through a handler.
 */
package com.lorvirel.pot.pot.login.op;

import android.content.Context;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.http.CookieUtil;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.http.RspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.login.event.LoginHandler;
import com.lorvirel.pot.pot.login.event.MobileLoginHandler;
import com.lorvirel.pot.pot.login.json.LoginStatusRspinfo;
import com.lorvirel.pot.pot.login.json.MobileLoginReqinfo;
import com.lorvirel.pot.pot.login.json.WxLoginReqinfo;

public class LoginHttpOp extends HttpPostOp implements LoginHttpOpInterface{

	private Context context;
	ActionEventListener ael = null;
	
	public LoginHttpOp(Context context, ActionEventListener ael)
	{
		this.context = context;
		this.ael = ael;
	}
	
	public void loginReq(String userName, String password)
	{
        final String url = PROXY_IP_THIRD_LOGIN;
		// Stored cookies are cleared before every login attempt; LoginActivity installs the
		// cookies carried by the successful login event.
		CookieUtil.clearCookie();
		
		MobileLoginHandler handler = new MobileLoginHandler(ael);
		MobileLoginReqinfo obj = new MobileLoginReqinfo(userName, password);
		String reqMsg = MobileLoginReqinfo.getJson(context, obj);
	
		httpPostSendMsg(reqMsg, handler, url, false);
	}
	
	public void qqLoginReq(String userName, String password)
	{
		
	}
	
	public void wxLoginReq(String wxCode) {
		// Posts to the same PROXY_IP_THIRD_LOGIN address as loginReq; only the JSON body and the
		// handler type differ.
		final String url = PROXY_IP_THIRD_LOGIN;
		CookieUtil.clearCookie();
		
		LoginHandler handler = new LoginHandler(ael);
		WxLoginReqinfo obj = new WxLoginReqinfo(wxCode);
		String reqMsg = WxLoginReqinfo.getJson(context, obj);
	
		httpPostSendMsg(reqMsg, handler, url, false);
	}

	public void loginOutReq() {
		final String url = PROXY_IP_LOGOUT;
		
		// Passes a null handler, so nothing here builds a result event for the listener.
		httpPostSendMsg("", null, url, true);
	}
	
	public boolean loginStatus() {
		boolean loginStatus = false;
		final String url = PROXY_IP_LOGIN_STATUS;

		// The response comes back as the return value, so this call blocks the caller; Android
		// forbids network calls on the main thread.
		RspInfo rspInfo = HttpPostOp.httpPostSendMsgReq("", url, true);
		CommonLog.logHttpInfo("loginStatus:" + rspInfo);
		// True only for a non-null response with code 200 whose parsed status is exactly
		// "LOGGED_IN"; a null response, any other code or a null parse result all leave false.
		if (rspInfo != null && rspInfo.code == 200) {

			LoginStatusRspinfo loginStatusRspinfo = LoginStatusRspinfo.parseJson(rspInfo.content);

			if (loginStatusRspinfo != null && "LOGGED_IN".equals(loginStatusRspinfo.status)) {
				loginStatus = true;
			}
		}
		return loginStatus;
	}
}
