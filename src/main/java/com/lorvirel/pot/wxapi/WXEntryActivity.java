/*
 * Activity that WeChat opens to deliver results. It passes its launch intent to the shared WeChat
 * API, which calls back onResp. onResp stops the application's share timer, maps the result code
 * to a message and wraps both in a share or login finish event. It then dispatches that event
 * through the singleton event handler and closes the activity. Separately, reqToken builds the
 * OAuth token URL from an authorization code, fetches it on a background task and parses the reply
 * as JSON.
 */
package com.lorvirel.pot.wxapi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.https.HttpsClientHelper;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.third.wx.WxLoginFinishEvent;
import com.lorvirel.pot.third.wx.WxShareFinishEvent;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler,ActionEventListener {

	private IWXAPI api;
	/**
	 * Static, so every instance shares it; each onCreate overwrites it.
	 */
	private static MainApplication application;
	
	public static String ACCESS_TOKEN = "access_token";
	public static String EXPIRES_IN = "expires_in";
	public static String REFRESH_TOKEN = "refresh_token";
	public static String OPENID = "openid";
	public static String SCOPE = "scope";
	public static String UNIONDID = "unionid";
	
	public static final String BASE_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("WXEntryActivity", "onCreate");
		super.onCreate(savedInstanceState);

		application = (MainApplication)getApplication();
		// Reuses the process-wide instance if it already exists, otherwise creates it with the
		// application context.
		api = WXUtil.getWXAPI(application);

		// Dispatches the intent's request or response to onReq or onResp on this activity.
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		 // Every request type falls through to the default branch, so incoming requests are
		 // ignored.
		 switch (req.getType()) {
        default:                                                                                                        
            break;                                                                                                    
		  
		 }
	}
	
	@Override
	public void onResp(BaseResp baseResp) {
		// These defaults hold until the switch sets them; wxCode stays empty unless an OK response
		// is an auth response.
		String strResult = "";
		String wxCode = "";
		int errCode = 0;
		Log.e("sino", "WXEntryActivity:arg0.errCode" + baseResp.errCode + "  arg0.getType() =" + baseResp.getType());

		// This runs for every response, before its type or code is examined.
		MainApplication.context.stopShareTimer();
		// Codes other than the three handled pass on as they are, with an empty message.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			strResult = "登录成功";
			errCode = BaseResp.ErrCode.ERR_OK;
			// Only an auth response carries a code, so a successful share leaves wxCode empty.
			if(baseResp instanceof SendAuth.Resp){
				SendAuth.Resp authResp = (SendAuth.Resp)baseResp;
                 wxCode = authResp.code;
			}
			
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			strResult = "用户取消";
			errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			strResult = "用户拒绝授权";
			errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
			break;
		default:
			errCode = baseResp.errCode;
			break;
		}


		Log.i("sino", "WXEntryActivity:arg0.getType()="+baseResp.getType());

		// Only share and login responses post an event; any other type finishes without posting
		// one.
		if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			EventsHandler eventshandler = EventsHandler.getIntance();
			WxShareFinishEvent event = new WxShareFinishEvent(errCode, strResult);
			// The event is set on the singleton handler first and then dispatched.
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler();
			
		} else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

			EventsHandler eventshandler = EventsHandler.getIntance();
			WxLoginFinishEvent event = new WxLoginFinishEvent(wxCode, errCode, strResult);
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler();
		
		}
		// Closes the activity after every response, whether or not an event was posted.
		finish();		
	}

	/**
	 * For code "abc" the single URL is BASE_TOKEN_URL followed by appid, secret, code=abc and
	 * grant_type=authorization_code, all joined with ampersands.
	 */
	public String[] getRepTokenUrl(String code) {
		String scope = "appid=" + WXUtil.APP_ID + "&" + "secret="
				+ WXUtil.API_KEY + "&" + "code=" + code
				+ "&grant_type=authorization_code";
		// It is wrapped in an array to match the varargs of AsyncTask.execute.
		String[] repTokenUrl = new String[] { BASE_TOKEN_URL + scope };
		return repTokenUrl;
	}

	public void reqToken(String code) {
		WXAsynTask thirdPartyTask = new WXAsynTask();
		// The HTTP request runs on the task's background thread, not on the UI thread.
		thirdPartyTask.execute(getRepTokenUrl(code));
	}

	private class WXAsynTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... url) {
			// Only the first URL is used.
			return reqAccessToken(url[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	public String reqAccessToken(String url) {
		String result = null;
		HttpClient getTokenHttpClient = HttpsClientHelper.initHttpClient();

		HttpGet getRequest = new HttpGet(url);
		try {
			HttpResponse getTokenResponse = getTokenHttpClient
					.execute(getRequest);
			// Returns the body only on status 200; any other status, or a protocol or IO failure,
			// leaves the result null.
			if (getTokenResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(getTokenResponse.getEntity());
				getParamObj(result);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public JSONObject getParamObj(String content) {
		JSONObject obj = null;
		try {
			// On malformed JSON the exception is printed and null is returned.
			obj = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public void getWeiXinUserInfo() {

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		e.getEventType();
	}

}
