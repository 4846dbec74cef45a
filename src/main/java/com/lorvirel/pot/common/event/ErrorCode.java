/*
 * Integer result codes: zero means success, and negatives mark network, timeout, server data,
 * expired login and unknown failures.
 */
package com.lorvirel.pot.common.event;

public class ErrorCode {

	public final static int RESULT_OK=0;
	
	public final static int RESULT_ERROR_NO_NETWORK=-1;
	public final static int RESULT_ERROR_NETWORK_TIMEOUT=-2;
	public final static int RESULT_ERROR_SERVER_DATA_ERROR=-3;
	public final static int RESULT_ERROR_LOGIN_DISABLE=-4; //登陆过期或信息过期,需要重新登陆
	public final static int RESULT_ERROR_UNKNOWN=-1000;
	
	
	public static String  getErrorCodeDes(int code){
		return "";
	}
	
}
