/*
 * Validates an ID number by its digit pattern and a strict birth-date parse, and, for 18
 * characters, by a weighted check character.
 */
package com.lorvirel.pot.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks PRC resident ID numbers: 15 digits, or 17 digits and a check character (0-9 or X).
 */
public class IdCardUtil {

	/**
	 * Weight of each of the first 17 digits; CHECK_CODE is indexed by the weighted sum mod 11.
	 */
	private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	public static boolean isIdCard(String idNo) {
		// Upper-casing lets a lower-case x pass as the check character.
		return idNo != null && checkIdNo(idNo.toUpperCase());
	}

	/** idNo with an upper-case X. */
	public static boolean checkIdNo(String idNo) {
		if (idNo.matches("\\d{15}")) {
			// A 15-digit number holds a two-digit year at positions 6 to 11, read as 19yy.
			return isDate("19" + idNo.substring(6, 12));
		}
		if (!idNo.matches("\\d{17}[0-9X]")) {
			return false;
		}
		if (!isDate(idNo.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNo.charAt(i) - '0') * WEIGHT[i];
		}
		// A sum of 189 gives 189 % 11 = 2, so the last character must be X.
		return idNo.charAt(17) == CHECK_CODE[sum % 11];
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			format.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
