/*
 * Pairs a raw response body with its status code. The constants are standard HTTP statuses, plus
 * -1, which marks a network failure where no HTTP status exists.
 */
package com.lorvirel.pot.common.http;

public class RspInfo
{
	public static final int HTTP_REQ_OK  = 200;
	public static final int HTTP_REQ_PARAM_ERROR = 400; //参数错误
	public static final int HTTP_REQ_403_ERROR  = 403;
	public static final int HTTP_REQ_LOGIN_DISABLE  = 401;  //未登陆
	public static final int HTTP_REQ_SERVER_ERROR  = 500;
	public static final int HTTP_REQ_NETWORK_ERROR = -1;

	public RspInfo(String content, int code)
	{
		super();
		this.content = content;
		this.code = code;
	}

	public String content;
	public int code;

	@Override
	public String toString()
	{
		return "RspInfo [content=" + content + ", code=" + code + "]";
	}



}
