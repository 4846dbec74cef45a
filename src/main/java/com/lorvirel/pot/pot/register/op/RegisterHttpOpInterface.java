/*
 * Declares the six register-flow requests: mobile check, registration, authentication, password
 * reset, SMS send and SMS code check. RegisterHttpOp implements them over HTTP POST.
 */
package com.lorvirel.pot.pot.register.op;

public interface RegisterHttpOpInterface {

    public void checkMobileIsExistReq(String mobile);

    public void registUserByMobileReq(String mobile, String password, String smsCode);

    public void authenticationReq(String mobile, String clientName, String clientNo);

    public void resetPasswordReq(String mobile, String password, String smsCode);

    public void sendSmsCodeReq(String mobile, String bizType);

    public void checkMsgCodeReq(String smsCode);
}
