// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: no device is registered.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}
}
