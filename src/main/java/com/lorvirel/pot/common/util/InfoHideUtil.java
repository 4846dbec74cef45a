/*
 * Keeps the first three and last four characters of an exactly 11-character number; any other
 * input gives null.
 */
package com.lorvirel.pot.common.util;

public class InfoHideUtil {
	// 手机号关键信息隐藏
	public static String mobileNoHide(String mobileNo) {
		String hideNo = null;
		if (mobileNo != null && mobileNo.length() == 11) {
			hideNo = mobileNo.substring(0, 3) + "****" + mobileNo.substring(7, 11);
		}
		return hideNo;
	}
}
