/*
 * Collects the screen width in pixels, the Umeng push registration id and the package version
 * once, then hands every caller the same instance. The instance is built lazily from the
 * application context, so no screen passed in is held. If the package lookup fails, app_version
 * stays 0 and appVersionName stays null.
 */
package com.lorvirel.pot.pot.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.umeng.message.UmengRegistrar;

/**
 * Device and app facts, read once.
 */
public class AppEnvironment {

	private static AppEnvironment instance;

	public int screen_width;
	public int app_version;
	public String appVersionName;
	public String device_token;

	private AppEnvironment(Context context) {
		screen_width = context.getResources().getDisplayMetrics().widthPixels;
		device_token = UmengRegistrar.getRegistrationId(context);
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			app_version = info.versionCode;
			appVersionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static synchronized AppEnvironment getIntance(Context context) {
		if (instance == null) {
			instance = new AppEnvironment(context.getApplicationContext());
		}
		return instance;
	}
}
