/*
 * Static wrapper over android.util.Log that sends messages under per-area tags (general, db, web,
 * file, http, wx). Every method except errorLog writes only while isDevelop is true. isDevelop
 * starts false, so nothing is logged until some caller sets it. errorLog ignores isDevelop and
 * checks the private ISLOG flag together with its own isShow argument. The tags are public,
 * non-final statics, so reassigning one changes the tag for all later calls.
 */
package com.lorvirel.pot.common.log;

import android.util.Log;

/**
 * 系统日志
 *
 */
public class CommonLog
{

	public	static	String TAG    = "log";
	public	static	String TAG_DB =	"log_db";
	public	static	String TAG_WEB = "log_web";
	public	static	String TAG_FILE = "log_file";
	public	static	String TAG_HTTP = "log_http";
	public	static	String TAG_WX	 = "log_wx";
	private	static	boolean ISLOG = true;

	/**
	 * Global switch, read afresh on each call, so toggling it takes effect immediately.
	 */
	public static boolean isDevelop = false;	//是否开发状态 ，true：开发；false：测试或正式

	public static void logInfo(String info)
	{
		if(isDevelop)
		{
			Log.i(TAG,info);
		}
	}
	
	public static void e(String tag, String error)
	{
		if(isDevelop)
		{
			Log.e(tag, error);
		}
	}

	/**
	 * The message is prefixed with the class name. For example, ("Foo","done") logs " 类Foo日志：done"
	 * under TAG.
	 */
	public static void logInfoByClass(String className,String info)
	{
		if(isDevelop)
		{
			Log.i(TAG," 类"+className+"日志："+info);
		}
	}

	public static void logErrorByClass(String className,String error,Throwable paramThrowable)
	{
		if(isDevelop)
		{
			Log.e(TAG," 类"+className+"日志："+error,paramThrowable);
		}
	}

	public static void logErrorByClass(String className,String error)
	{
		if(isDevelop)
		{
			Log.e(TAG," 类"+className+"日志："+error);
		}
	}

	public static void logError(String error)
	{
		if(isDevelop)
		{
			Log.e(TAG,error);
		}
	}

	public static void logDbInfo(String info)
	{
		if(isDevelop)
		{
			Log.i(TAG_DB,info);
		}
	}

	public static void logDbError(String error)
	{
		if(isDevelop)
		{
			Log.e(TAG_DB,error);
		}
	}

	public static void logWebInfo(String info)
	{
		if(isDevelop)
		{
			Log.i(TAG_WEB,info);
		}
	}

	public static void logWebError(String error)
	{
		if(isDevelop)
		{
			Log.e(TAG_WEB,error);
		}
	}


	public static void logFileInfo(String info)
	{
		if(isDevelop)
		{
			Log.i(TAG_FILE,info);
		}
	}

	public static void logFileError(String error)
	{
		if(isDevelop)
		{
			Log.e(TAG_FILE,error);
		}
	}

	public static void logHttpInfo(String info)
	{
		if(isDevelop)
		{
			Log.i(TAG_HTTP,info);
		}
	}

	public static void logHttpError(String info)
	{
		if(isDevelop)
		{
			Log.e(TAG_HTTP,info);
		}
	}

	/**
	 * Writes at error level under TAG_WX, even though the name says info.
	 */
	public static void logWxInfo(String info)
	{
		if(isDevelop)
		{
			Log.e(TAG_WX,info);
		}
	}

	/**
	 * The only method not gated by isDevelop, so it can log in release builds when isShow is true.
	 */
	public static void errorLog(boolean isShow, String tag, String error){
		if(ISLOG && isShow)
		{
			Log.e(tag, error);
		}
		
	}
	
	

}
