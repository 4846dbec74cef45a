/*
 * Holds the server endpoint URLs and sends form or raw POST requests through the shared HttpClient
 * with the stored cookies attached. Each outcome becomes an RspInfo of status code and content.
 * Failures produce error JSON from JsonRspInfo and set the code to the HTTP status, 401 or -1. The
 * instance methods run the request on an HttpPostThread, which can wait first, then posts the
 * content to the caller's Handler and reports any non-200 code to a new CommonEventHandler. A file
 * download helper copies a GET response straight to disk.
 */
package com.lorvirel.pot.common.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.pot.common.event.CommonEventHandler;
import com.lorvirel.pot.common.log.CommonLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class HttpPostOp {
    /**
     * Read once from the "pot.server" system property with a built-in default. The URLs below are
     * concatenated during class initialisation, so reassigning this field later does not change
     * them.
     */
    public static String PROXY_IP_HEAD = System.getProperty("pot.server", "https://gateway.example");

	// 第三方登录url
	public static String PROXY_IP_THIRD_LOGIN = PROXY_IP_HEAD
			+ "/thirdPartyLogin";

	// 退出登录url
	public static String PROXY_IP_LOGOUT = PROXY_IP_HEAD + "/logout";

	// 登录状态url
	public static String PROXY_IP_LOGIN_STATUS = PROXY_IP_HEAD
			+ "/loginStatus";

    public static String MAS_LOGIN_SERVER_IP = PROXY_IP_HEAD
            + "/SL_MAS/bbc/lg/appPost";
    
    public static String MAS_NOT_LOGIN_SERVER_IP = PROXY_IP_HEAD
            + "/SL_MAS/bbc/appPost";
    
    public static String MAS_CHECK_UPDATE_SERVER_IP = PROXY_IP_HEAD
            + "/SL_MAS/base/checkUpdate.do?";

    public static String POT_SERVER_IP = PROXY_IP_HEAD
            + "/SL_LEM/mapp/appPost";

    public static String POT_SERVER_IP_HEAD = PROXY_IP_HEAD;
    
    public static String POT_SERVER_IP_HEAD_2 = PROXY_IP_HEAD;
    
    public static String POT_NOT_LOGIN_SERVER_IP = PROXY_IP_HEAD
            + "/SL_LEM/pub/appPost";

    // 产品条款  
    public static final String URL_cptk = PROXY_IP_HEAD + "/SL_LEM/grown/grown_app/subpage/prd_insurance_clauses.html";
    // 产品详情  
    public static final String URL_cpxq = PROXY_IP_HEAD + "/SL_LEM/grown/grown_app/subpage/prd_manual.html";
    // 公司介绍  
    public static final String URL_gsjs = PROXY_IP_HEAD + "/SL_LEM/grown/grown_app/subpage/intro.html";
    // QA  
    public static final String URL_qa = PROXY_IP_HEAD + "/SL_LEM/grown/grown_app/qa/qaIndex.html";
    // 产品介绍  
    public static final String URL_cpjs = PROXY_IP_HEAD + "/SL_LEM/grown/grown_app/introduction/index.html";
    
	/**
	 * Static and synchronized on the class, so only one request runs at a time across the app. The
	 * timeouts of 12 s to connect and 30 s for reads are written into the shared client's
	 * parameters on every call.
	 */
	public static synchronized RspInfo httpPostSendMsgReq(String reqMsg, String url, boolean isBody) {
		int code = 0;
		String content;
		CommonLog.logHttpInfo("httpPostSendMsgReq:reqMsg=" + reqMsg);
		
		try {
			HttpClient customerHttpClient = CustomerHttpClient.getHttpClient();
			
			customerHttpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 12000);
			customerHttpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 30000);

			HttpPost req = new HttpPost(url);
			Log.i("sino", "url=" + url);
			// With isBody set, the message goes as a UTF-8 form field named "body", i.e.
			// body=<url-encoded reqMsg>. Otherwise the raw string is the entity.
			if( isBody ){
				List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("body", reqMsg));
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                req.setEntity(entity);
			}else{
                req.setEntity(new StringEntity(reqMsg, HTTP.UTF_8));
			}
			
			req.setHeader("User-Agent", "com.lorvirel.app");
			//设置请求参数的编码
			req.getParams().setParameter("charset", HTTP.UTF_8);
			HttpResponse rsp = null;
			
			//cookies认证
			CookieUtil.setHttpPostCookie(req);
			
	
			rsp = customerHttpClient.execute(req);
	
			code = rsp.getStatusLine().getStatusCode();
			// The body is read only for status 200, and lines are appended without their line
			// breaks. Any other status is turned into error JSON carrying that code.
			if (code == HttpStatus.SC_OK) {
				InputStream is = rsp.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, HTTP.UTF_8));
				String line = null;
				StringBuffer sb = new StringBuffer();
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				content = new String(sb);
				is.close();
			} else {
				content = JsonRspInfo.getErrorJson(code, "\u670d\u52a1\u5668\u6709\u70b9\u5fd9\uff0c\u7a0d\u7b49\u4f1a\u518d\u8bd5\u5427");
			}
			// Consuming the entity releases the connection so the shared client can run the next
			// request.
			rsp.getEntity().consumeContent();
		} catch (ClientProtocolException e) {
			Log.i("sion", "ClientProtocolException");
			// A protocol failure is reported as 401 so callers treat it like an expired session.
			code = HttpStatus.SC_UNAUTHORIZED;
			content = JsonRspInfo.getErrorJson(code, "\u4f1a\u8bdd\u5931\u6548");
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			Log.i("sion", "ConnectTimeoutException");
			code = -1;
			content = JsonRspInfo.getErrorJson(code, "\u7f51\u7edc\u8d85\u65f6");
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("sion", "IOException");
			code = -1;
			content = JsonRspInfo.getErrorJson(code, "\u670d\u52a1\u5668\u6709\u70b9\u5fd9\uff0c\u7a0d\u7b49\u4f1a\u518d\u8bd5\u5427");
			e.printStackTrace();
		} catch (Exception e){
			Log.i("sion", "Exception");
			code = -1;
			content = JsonRspInfo.getErrorJson(code, "\u670d\u52a1\u5668\u6709\u70b9\u5fd9\uff0c\u7a0d\u7b49\u4f1a\u518d\u8bd5\u5427");
			e.printStackTrace();
		}
		
		// Every path above assigns content, so the result always carries a message, either the
		// body or error JSON.
		RspInfo rspInfo = new RspInfo(content, code);
		return rspInfo;
	}
	
	/**
	 * url关联的为文件流，直接保存文件流
	 */
	public static int saveFileStreamToHttpPost(String url, File file){
	    int resCode = 0;
	    Log.i("sino", "getFileStreamToHttpPost:url=" + url);
	    try {
	        URL httpUrl = new URL(url);  
	        HttpURLConnection conn = (HttpURLConnection) httpUrl  
	                .openConnection();  
	        conn.setRequestMethod("GET"); 
	        conn.setConnectTimeout(5 * 1000); 
	        InputStream is = conn.getInputStream();
	        OutputStream os = new FileOutputStream(file);
	        byte[] buf = new byte[1024];
	        int len;
	        while ((len = is.read(buf)) != -1) {
	            os.write(buf, 0, len);
	            os.flush();
	        }
	        resCode = 1;
	        if( is != null ){
	            is.close();
	        }
	        
	        if( os != null ){
	            os.close();
	        }
	    }catch (Exception e){
            resCode = -1;
            Log.i("sino", "Exception");
            e.printStackTrace();
        }
	    return resCode;
	}
	
	/**
	 * Uses the default endpoint and a raw string entity. The response arrives later on the given
	 * Handler.
	 */
	public void httpPostSendMsg(String reqMsg, Handler handler) {
		CommonEventHandler commonEventHandler = new CommonEventHandler();
		HttpPostThread httpPostThread = new HttpPostThread(handler, commonEventHandler, reqMsg, POT_SERVER_IP);
		httpPostThread.start();
	}
	
	public void httpPostSendMsg(String reqMsg, Handler handler, String url) {
		CommonEventHandler commonEventHandler = new CommonEventHandler();
		HttpPostThread httpPostThread = new HttpPostThread(handler, commonEventHandler, reqMsg, url);
		httpPostThread.start();
	}
	
	public void httpPostSendMsg(String reqMsg, Handler handler, String url, boolean isBody) {
        CommonEventHandler commonEventHandler = new CommonEventHandler();
        HttpPostThread httpPostThread = new HttpPostThread(handler, commonEventHandler, reqMsg, url, isBody);
        httpPostThread.start();
    }
	
	/**
	 * time is a delay in milliseconds that the thread sleeps before sending.
	 */
	public void httpPostSendMsgByWait(String reqMsg, Handler handler, String url, boolean isBody, int time) {
        CommonEventHandler commonEventHandler = new CommonEventHandler();
        HttpPostThread httpPostThread = new HttpPostThread(handler, commonEventHandler, reqMsg, url, isBody, time);
        httpPostThread.start();
	}
	
	/**
	 * An inner class, so it needs an HttpPostOp instance. Each instance runs exactly one request.
	 */
	class HttpPostThread extends Thread {
		private Handler handler;
		private CommonEventHandler commonEventHandler;
		private String reqMsg;
		private String url;
		private boolean isBody;
		private int time;

		public HttpPostThread(Handler hd, CommonEventHandler ceh, String rm, String ur) {
			handler = hd;
			reqMsg = rm;
			url = ur;
			commonEventHandler = ceh;
			isBody = false;
			time = 0;
		}
		
		public HttpPostThread(Handler hd, CommonEventHandler ceh, String rm, String ur, boolean isBo) {
            handler = hd;
            reqMsg = rm;
            url = ur;
            commonEventHandler = ceh;
            isBody = isBo;
            time = 0;
        }
		
		public HttpPostThread(Handler hd, CommonEventHandler ceh, String rm, String ur, boolean isBo, int ti) {
            handler = hd;
            reqMsg = rm;
            url = ur;
            commonEventHandler = ceh;
            isBody = isBo;
            time = ti;
        }

		@Override
		public void run() {
			// An interrupted sleep is only printed, and the request is still sent.
			if( time > 0 ){
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			RspInfo rspInfo = httpPostSendMsgReq(reqMsg, url, isBody);
			Log.i("sino", "rspInfo.code=" + rspInfo.code);
			CommonLog.logHttpInfo("rspInfo.content=" + rspInfo.content);
			// The caller receives the content, or error JSON, as msg.obj with what left at 0. A
			// null handler just skips that step.
			Message msg = new Message();
			msg.obj = rspInfo.content;
			if (handler != null) {
				handler.sendMessage(msg);
			}
			// Non-200 codes, including -1 and 401, are sent as the what of an empty message to the
			// event handler.
			if( rspInfo.code != HttpStatus.SC_OK ){
				commonEventHandler.sendEmptyMessage(rspInfo.code);
			}
		}
	}
}
