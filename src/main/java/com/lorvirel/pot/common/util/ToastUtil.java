/*
 * Shows short toasts, skipping null or empty text and swapping any message that mentions 服务器错误 for
 * a gentler wait-and-retry line. The String-only overload uses MainApplication.context, and the
 * resource overload shows its text without that check.
 */
package com.lorvirel.pot.common.util;

import android.content.Context;
import android.widget.Toast;

import com.lorvirel.pot.pot.main.MainApplication;

public class ToastUtil {
	
    public static void toast(Context ctx,String msg){
        if(msg != null && msg.length() > 0){
        	if (msg.contains("服务器错误")) {
        		msg = "服务器有点忙，稍等会再试吧";
			} 
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        }
    }
    public static void toast(String msg){
        if(msg != null && msg.length() > 0){
    		if (msg.contains("服务器错误")) {
        		msg = "服务器有点忙，稍等会再试吧";
			} 
        	Toast.makeText(MainApplication.context, msg, Toast.LENGTH_SHORT).show();
        }
    }
    public static void toast(Context ctx,int ResId){
    	Toast.makeText(ctx, ResId, Toast.LENGTH_SHORT).show();
    }
	
}
