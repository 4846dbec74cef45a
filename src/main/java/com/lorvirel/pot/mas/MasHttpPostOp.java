/*
 * Sends the four MAS requests over HTTP POST. Each method picks a server URL, creates a response
 * handler bound to the shared listener, builds the request body and passes all three to
 * httpPostSendMsg. Results reach callers only through those handlers, since every method returns
 * void.
 */
package com.lorvirel.pot.mas;

import android.content.Context;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.http.JsonReqInfo;
import com.lorvirel.pot.pot.main.ApplicationSharedPreferences;

public class MasHttpPostOp extends HttpPostOp implements MasOpInterface {
	private Context context;
	
	ActionEventListener ael;
	
	public MasHttpPostOp(Context context, ActionEventListener ael) {
		this.context = context;
		this.ael = ael;
	}
	
	/**
	 * App更新检查请求
	 * 
	 * @param auto
	 *            true自动检查，false手动检查
	 */
	@Override
	public void appUpdateCheckReq(boolean auto) {
		
		// The query string carries the app version from JsonReqInfo.getVersion, while the POST
		// body stays empty.
		String url = HttpPostOp.MAS_CHECK_UPDATE_SERVER_IP + "appName=android.bbc&version=" + JsonReqInfo.getVersion(context);
		AppUpdateCheckHandler handler = new AppUpdateCheckHandler(auto, ael);
		String reqMsg = "";
		
		this.httpPostSendMsg(reqMsg, handler, url, true);
	}
	
	/**
	 * 登录检查请求
	 */
	@Override
	public void loginCheckReq() {
		
		
		String url = HttpPostOp.MAS_LOGIN_SERVER_IP;
		LoginCheckHandler handler = new LoginCheckHandler(ael);
		// A new LoginCheckReqInfo is built on each call, so the device token is read afresh every
		// time.
		String reqMsg = LoginCheckReqInfo.getJson(context, new LoginCheckReqInfo());
		
		this.httpPostSendMsg(reqMsg, handler, url, true);
	}
	/**
	 * 反馈报告请求
	 */
	@Override
	public void feedbackReportReq(String questionType, String questionDetail,
			String userPhoneNo) {

		// Feedback goes to the same server address as the login check.
		String url = HttpPostOp.MAS_LOGIN_SERVER_IP;
		FeedbackReportHandler handler = new FeedbackReportHandler(ael);
		String reqMsg = FeedbackReportReqInfo.getJson(context, new FeedbackReportReqInfo(questionType, questionDetail, userPhoneNo));
		
		this.httpPostSendMsg(reqMsg, handler, url, true);
		
	}

	/**
	 * 异常报告请求
	 */
	@Override
	public void exceptionReportReq() {

		String url = HttpPostOp.MAS_NOT_LOGIN_SERVER_IP;
		
		String errorInfo = ApplicationSharedPreferences.getExceptionInfo(context);
		
		// With no stored exception info nothing is sent, so no handler runs and the listener gets
		// no event.
		if(errorInfo.length()>0){
			ExceptionReportHandler handler = new ExceptionReportHandler(context, ael);
			String reqMsg = ExceptionReportReqInfo.getJson(context, new ExceptionReportReqInfo(errorInfo));
			this.httpPostSendMsg(reqMsg, handler, url, true);
		}
		
	}
	
}
