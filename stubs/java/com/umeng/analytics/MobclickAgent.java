// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves: records nothing.
package com.umeng.analytics;

public class MobclickAgent {
	public static void onProfileSignIn(String provider, String puid) {
	}
}
