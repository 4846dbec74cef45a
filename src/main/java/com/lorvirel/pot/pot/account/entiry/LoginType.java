/*
 * Serializable holder for one login method, with public fields for its type, description, user
 * name and current flag, plus string constants for two types and two flag values.
 */
package com.lorvirel.pot.pot.account.entiry;

import java.io.Serializable;

/**
 * @描述:登录方式实体类
 */
public class LoginType implements Serializable {
    
    private static final long serialVersionUID = 1L;
    public static final String LOGIN_TYPE_WECHAT3 = "WECHAT3";
    public static final String LOGIN_TYPE_MOBILE = "MOBILE";
    public static final String IS_CURR = "0";
    public static final String NO_CURR = "1";
    
    public String loginType;
    
    public String loginDesc;
    
    public String userName;
    
    public String currType;
}
