/*
 * Holds registration and login error codes, each beside its display text, paired only by a shared
 * name suffix; nothing here maps a code to its text.
 */
package com.lorvirel.pot.pot.main;

/**
 *  错误码及对应的描述
 */
public class ErrorCode {
	/**
	 * Registration codes run from 1001 to 1004, each matched by the ERROR_DESC_REGISTER string
	 * with the same suffix.
	 */
	public static final int		ERROR_CODE_REGISTER_MOBILENO_EXIST = 1001;
	public static final int		ERROR_CODE_REGISTER_USER_NAME_NULL = 1002;
	public static final int		ERROR_CODE_REGISTER_PSW_ERROR = 1003;
	public static final int		ERROR_CODE_REGISTER_OPT_CODE_ERROR = 1004;
	
	public static final String	ERROR_DESC_REGISTER_MOBILENO_EXIST = "手机号已存在";
	public static final String	ERROR_DESC_REGISTER_USER_NAME_NULL = "用户名不能为空";
	public static final String	ERROR_DESC_REGISTER_PSW_ERROR = "密码格式不对";
	public static final String	ERROR_DESC_REGISTER_OPT_CODE_ERROR = "接收失败";
	
	/**
	 * Login codes use the small numbers 1 to 4, matched by the ERROR_DESC_LOGIN strings below.
	 */
	public static final int 	ERROR_CODE_LOGIN_USER_NAME_NO_EXIST = 1;
	public static final int 	ERROR_CODE_LOGIN_USER_NAME_NULL = 2;
	public static final int 	ERROR_CODE_LOGIN_PSW_NULL = 3;
	public static final int 	ERROR_CODE_LOGIN_PSW_ERROR = 4;

	public static final String	ERROR_DESC_LOGIN_USER_NAME_NO_EXIST = "用户名不存在";
	public static final String	ERROR_DESC_LOGIN_USER_NAME_NULL = "用户名为空";
	public static final String ERROR_DESC_LOGIN_PSW_NULL = "密码为空";
	public static final String ERROR_DESC_LOGIN_PSW_ERROR = "密码错误";
}
