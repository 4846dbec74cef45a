/*
 * Static checks on user input: digits, email, mobile numbers, verification codes, passwords, ID
 * card numbers, tags and real names. Most compile one regular expression and call matches(), so
 * the whole string must fit the pattern; the rest compare strings or pull the birth date out of an
 * ID number to compare it.
 */
package com.lorvirel.pot.common.util;

import android.annotation.SuppressLint;
import android.util.Log;

import com.lorvirel.pot.common.log.CommonLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * @ClassName: CheckInputUtil 
 * @Description: 输入校验 
 */ 
public class CheckInputUtil {
	
	/** 
	 * @Description 判断是否为数字 
	 */ 
	public static boolean isNum(String num) {
		 // \d covers 0-9, the empty string fails, and the lazy quantifier makes no difference
		 // under matches().
		 Pattern pattern = Pattern.compile("\\d+?");
		 Matcher matcher = pattern.matcher(num);
		 return matcher.matches();
	}
	
	/** 
	* @Description 校验邮箱
	*/
	public static boolean isEmail(String email) {
		String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";      
		Pattern p = Pattern.compile(strPattern);      
		Matcher m = p.matcher(email);      
		return m.matches();    
	}    

	/** 
	* @Description 校验手机号码
	*/
	public static boolean isCellphone(String cellphone) {
		// Exactly 11 digits starting with 1, e.g. 13800000000; a country prefix or spaces make it
		// fail.
		Pattern pattern = Pattern.compile("1[0-9]{10}");  
		Matcher matcher = pattern.matcher(cellphone);  
	    return matcher.matches();  
	}
	
	/** 
	* @Description 校验NULL
	*/
	public static boolean isNull(String param) {
		return (null == param) || ("".equals(param));
	}
	
	/** 
	* @Description 校验验证码
	*/
	public static boolean isValcode(String vlcode) {
		// Exactly six digits.
		if (null == vlcode) {
			return false;
		}	
		return vlcode.matches("^\\d{6}$");
	}
	
	/** 
	* @Description 验证验证码
	*/
	public static boolean checkValcode(String writevalcode,
			String sendedValcode) {
		// sendedValcode is checked first so equals never runs on null; a null writevalcode also
		// gives false.
		if (sendedValcode == null || !sendedValcode.equals(writevalcode)
				|| writevalcode == null) {
			return false;
		}
		return true;
	}
	
	/** 
	* @Description 验证验证码是否超时
	*/
	public static boolean isValcodeTimeout(long second) {
		// Strictly greater than 600, so exactly 600 still counts as in time.
		if (second > 600) {
			return true;
		}
		return false;
	}
	
	/** 
	* @Description 校验密码格式：6-16位，须同时含字母和数字
	*/
	public static boolean isPassword(String password) {
		// reg1 allows only letters and digits, 6 to 16 long; reg2 and reg3 reject letters-only and
		// digits-only strings, so "abc123" passes while "abcdef" and "123456" fail.
		String reg1 = "^[\\d[a-z][A-Z]]{6,16}$";
		String reg2 = "^[[a-z][A-Z]]{6,16}$";
		String reg3 = "^\\d{6,16}$";

		if (password != null && password.matches(reg1)
				&& !password.matches(reg2) && !password.matches(reg3)) {
			return true;
		}

		return false;
	}
	
	/** 
	* @Description 比较字符串是否相等
	*/
	public static boolean comparePassword(String password1, String password2) {

		boolean issame = true;
		// Two nulls count as equal; exactly one null counts as different.
		if ((password1 != null || password2 != null)) {
			if (password1 == null && password2 != null) {
				issame = false;
			} else if (password2 == null && password1 != null) {
				issame = false;
			} else {
				if (!password1.equals(password2)) {
					issame = false;
				}
			}
		}

		return issame;
	}
	
	/** 验证身份证号
	 * 
	 * @param IDStr
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isIdCard(String IDStr) {
		boolean isValid = false;
		try {

			// Upper-casing lets a lowercase check letter pass; any exception, including one from a
			// null IDStr, is logged and the result stays false.
			isValid = IdCardUtil.checkIdNo(IDStr.toUpperCase());
		} catch (Exception e) {
			CommonLog.logErrorByClass("IdCardUtil", e.getMessage(), e);
		}
		return isValid;
	}
	
	/** 从身份证号中取出生日，格式 yyyy-MM-dd*/
	public static String getBirthdayFromId(String idStr) {
		String birthday = null;

		// Characters 6-9 give the year, 10-11 the month and 12-13 the day, so an ID with 19900307
		// after its first six characters gives "1990-03-07"; input shorter than 15 gives null.
		if (idStr.length() >= 15) {
			String year = idStr.substring(6, 10);
			String mouth = idStr.substring(10, 12);
			String day = idStr.substring(12, 14);
			birthday = year + "-" + mouth + "-" + day;

			Log.i("sino", "birthday=" + birthday);
			
		} 

		return birthday;
	}

	/** 验证生日与身份证号中的生日是否符合*/
	public static boolean checkBirthdayIsValid(String birthday, String idStr) {
		// birthday must not be null; when the ID is too short the extracted value is null and the
		// result is false.
		boolean result = birthday.equals(getBirthdayFromId(idStr));
		return result;
	}
	
	/**检验Tag和alias  是否合法*/
	public static boolean isValidTagAndAlias(String s) {
        // Letters, digits, underscore, hyphen and CJK characters U+4E00 to U+9FA5; {0,} lets the
        // empty string pass.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }
	
	/**检验身份证号*/
	public static boolean isIdentityCard(String input ){
		// 17 digits then a digit or uppercase X; unlike isIdCard, nothing is upper-cased first.
		Pattern p = Pattern.compile("([0-9]{17}([0-9]|X))");  
	    Matcher m = p.matcher(input);  
	    return m.matches();  
	}
	
	public static boolean isRelName(String name ){
		// One or more ASCII letters or CJK characters; spaces and digits make it fail.
		Pattern p = Pattern.compile("^[A-Za-z\\u4e00-\\u9fa5]+$");
	    Matcher m = p.matcher(name);  
	    return m.matches();  
	}
}
