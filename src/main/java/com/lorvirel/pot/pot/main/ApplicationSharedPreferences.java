/*
 * Stores app-wide settings in the default SharedPreferences: the last seen app version, cookies, a
 * message-receive status, an update-ignore flag, accumulated exception text and a channel id. Each
 * getter reads one key with a fixed default, and each setter writes one key with commit(), which
 * saves synchronously before returning. getSystemFirstRun pairs with setLastVersion, and
 * setExceptionInfo pairs with clearExceptionInfo. getChannelId writes its own default the first
 * time it is read.
 */
package com.lorvirel.pot.pot.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ApplicationSharedPreferences {

	private static final String PREF_COOKIES = "cookies";
	private static final String PREF_LAST_VERSION = "last_version";
	
	private static final String PREF_EXCEPTION_INFO = "exception_info";
	private static final String PREF_CHANNEL_ID = "channel_id";
	
	private static final String PREF_SETTINGS_MSG_RECEIVE_STATUS = "msg_receive_status";
	
	private static final String PREF_UPDATE_IS_IGNORE = "update_is_ignore";
	
	private static final String PREF_COOKIES_DEFAULT_VALUE = "";
	
	private static final int    PREF_LAST_VERSION_DEFAULT_VALUE = 0;
	
	private static final String PREF_EXCEPTION_INFO_DEFAULT_VALUE = "";
	private static final String PREF_CHANNEL_ID_DEFAULT_VALUE = "";
	
	/**
	 * With nothing stored, the message-receive status reads as 1.
	 */
	private static final int    PREF_SETTINGS_MSG_RECEIVE_STATUS_DEFAULT_VALUE = 1;
	
	private static final boolean PREF_UPDATE_IS_IGNORE_DEFAULT_VALUE = false;
	
	
	/**
	 * True while the current AppEnvironment version is above the stored one; with nothing stored,
	 * the default of 0 makes any positive version count. Example: stored 0 and current 5 give
	 * true; after setLastVersion(context, 5) it gives false until the version rises again.
	 */
	public static boolean getSystemFirstRun(Context context) {
		int last_version = getLastVersion(context);
		
		AppEnvironment ae = AppEnvironment.getIntance(context);
		int curr_version = ae.app_version;
		
		return (curr_version>last_version);
	}
	
	public static int getLastVersion(Context context) {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		int last_version = myPrefs.getInt(PREF_LAST_VERSION, PREF_LAST_VERSION_DEFAULT_VALUE);
		
		return last_version;
	}
	
	public static void setLastVersion(Context context, int last_version) {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
		prefsPrivateEditor.putInt(PREF_LAST_VERSION, last_version);
		prefsPrivateEditor.commit();
	}
	
	public static String getCookies(Context context) {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		String cookies = myPrefs.getString(PREF_COOKIES, PREF_COOKIES_DEFAULT_VALUE);
		
		return cookies;
	}
	
	/**
	 * Cookies are kept as a single string, written as given.
	 */
	public static void setCookies(Context context, String cookies) {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
		prefsPrivateEditor.putString(PREF_COOKIES, cookies);
		prefsPrivateEditor.commit();
	}
	
	public static int getMsgReceiveStatus(Context context) {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		int status = myPrefs.getInt(PREF_SETTINGS_MSG_RECEIVE_STATUS, PREF_SETTINGS_MSG_RECEIVE_STATUS_DEFAULT_VALUE);
		
		return status;
	}
	
	public static void setMsgReceiveStatus(Context context, int status) {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
		prefsPrivateEditor.putInt(PREF_SETTINGS_MSG_RECEIVE_STATUS, status);
		prefsPrivateEditor.commit();
	} 
	
	
	public static boolean isUpdateIgnore(Context context) {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		boolean update_is_ignore = myPrefs.getBoolean(PREF_UPDATE_IS_IGNORE, PREF_UPDATE_IS_IGNORE_DEFAULT_VALUE);
		
		return update_is_ignore;
	}
	
	public static void setUpdateIgnore(Context context, boolean is_ignore) {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
		prefsPrivateEditor.putBoolean(PREF_UPDATE_IS_IGNORE, is_ignore);
		prefsPrivateEditor.commit();
	}
	
    public static String getExceptionInfo(Context context) {
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        String exception_info = myPrefs.getString(PREF_EXCEPTION_INFO, PREF_EXCEPTION_INFO_DEFAULT_VALUE);
        
        return exception_info;
    }
    
    /**
     * Appends to the stored text rather than replacing it, joining with a newline; the first entry
     * after a clear starts with a newline because the stored default is empty. Once the stored
     * text reaches 10000 characters, further calls are silently dropped until clearExceptionInfo
     * runs. Example: 9999 stored characters still accept one more entry of any length, so the
     * stored text can pass the limit.
     */
    public static void setExceptionInfo(Context context, String exception_info) {
        String localInfo = getExceptionInfo(context);
        
        if(localInfo.length() < 10000) {
            
            SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);

            SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
            prefsPrivateEditor.putString(PREF_EXCEPTION_INFO, localInfo+ "\n" +exception_info);
            prefsPrivateEditor.commit();
            
        }
    }
    
	/**
	 * Writes an empty string rather than removing the key; getExceptionInfo returns the same empty
	 * default either way.
	 */
	public static void clearExceptionInfo(Context context) {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
		prefsPrivateEditor.putString(PREF_EXCEPTION_INFO, "");
		prefsPrivateEditor.commit();
	}
	
	public static String getChannelId(Context context) {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		String channel_id = myPrefs.getString(PREF_CHANNEL_ID, PREF_CHANNEL_ID_DEFAULT_VALUE);
		
		// An empty stored id, including one never set, is replaced by a fixed default that is
		// written back, so later reads find it stored.
		if(channel_id.length()==0) {
		    channel_id = "CHANNEL_360";
		    
		    setChannelId(context, channel_id);
		}
		
		return channel_id;
	}
	
	/**
	 * Private, so outside code can only read the channel id; within this class it is set only by
	 * the defaulting in getChannelId.
	 */
	private static void setChannelId(Context context, String channel_id) {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
		prefsPrivateEditor.putString(PREF_CHANNEL_ID, channel_id);
		prefsPrivateEditor.commit();
	}
}
