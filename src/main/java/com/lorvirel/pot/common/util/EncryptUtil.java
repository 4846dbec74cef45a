/*
 * Masks personal fields for display by keeping a fixed slice of each value and padding it with
 * asterisks or XX. Null input, and input too short for the rule, is returned unchanged.
 */
package com.lorvirel.pot.common.util;

public class EncryptUtil {
	// 加密手机号码
	public static String encryptMobile(String mobileNo) {
		String encryptNo = mobileNo;
		if (mobileNo != null && mobileNo.length() >= 11) {
			// An 11-digit number becomes the first three digits, six asterisks and the last three
			// digits, 12 characters in all.
			encryptNo = mobileNo.substring(0, 3) + "******"+mobileNo.substring(mobileNo.length() - 3, mobileNo.length());
		}
		return encryptNo;
	}
	// 加密身份证号码
	public static String encryptIdcard(String idcard) {
		String encryptNo = idcard;
		if (idcard != null && idcard.length() >= 18) {
			encryptNo = idcard.substring(0, 14) + "****";
		}
		return encryptNo;
	}
	// 加密邮箱
	public static String encryptEmail(String email) {
		String encryptNo = email;
		if (email != null && email.length() > 0) {
			int i = email.indexOf("@");
			if (i != -1) {
				encryptNo = "******" + email.substring(i, email.length());
			}
		}
		return encryptNo;
	}
	// 加密姓名
	public static String encryptName(String name) {
		String encryptNo = name;
		if (name != null && name.length() > 0) {
			encryptNo = name.substring(0, 1) + "XX";
		}
		return encryptNo;
	}
	// 加密居住地址
	public static String encryptAddress(String address) {
		String encryptNo = address;
		if (address != null && address.length() > 0) {
			// Keeps the first half rounded down, so a five-character address keeps two characters.
			int i = address.length() / 2;
			encryptNo = address.substring(0, i) + "******";
		}
		return encryptNo;
	}

}
