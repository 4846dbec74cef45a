/*
 * Handler that shows a fixed toast for status codes 400, 401, 403 and 500, and for -1 as a network
 * error; any other code shows nothing.
 */
package com.lorvirel.pot.common.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.util.ToastUtil;

public class CommonEventHandler extends Handler{

	@Override
	public void handleMessage(Message msg)
	{
		// process incoming messages here
		super.handleMessage(msg);

		// Only msg.what is read; obj and the arg fields are ignored.
		switch (msg.what)
		{
		case 400:
			//参数错误
			ToastUtil.toast("您的网络不稳，获取信息失败，请稍后再试。");
			break;
		case 401:
			//登录过期，需要重新登录
			ToastUtil.toast("对不起，您的会话失效，请重新登录");
			break;
		case 403:
			//操作权限不足
			ToastUtil.toast("对不起，当前网络不稳定，请稍后再试。");
			break;
		case 500:
			//服务器内部错误
			ToastUtil.toast("服务器有点忙，稍等会再试吧");
			break;
		case -1: //network error
			ToastUtil.toast("对不起，当前网络不稳定，请稍后再试。");
			break;
		}
	}
}
