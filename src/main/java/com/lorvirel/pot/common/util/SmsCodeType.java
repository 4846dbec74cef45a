package com.lorvirel.pot.common.util;

/**
 * 短信验证码类型<br>
 */

public class SmsCodeType {

    // 注册
    public static final String TYPE_REGISTER= "01";

    // 忘记密码
    public static final String TYPE_WJMM = "02";

    // 保单查询
    public static final String TYPE_POLICY_QUERY= "03";

    // 保单变更提交
    public static final String TYPE_POLICY_CHANGE= "04";
}
