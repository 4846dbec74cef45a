/*
 * Sends the register-flow requests over the inherited httpPostSendMsg. Each method creates a
 * handler from the shared listener and the request arguments, builds a URL and a body, and posts
 * them. Four of the calls post a JSON body from a ReqInfo class to POT_NOT_LOGIN_SERVER_IP. The
 * SMS send and SMS check calls instead place their arguments in a query string under PROXY_IP_HEAD
 * and post an empty body. Every call passes false as the last argument.
 */
package com.lorvirel.pot.pot.register.op;

import android.content.Context;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.pot.register.event.AuthenticationHandler;
import com.lorvirel.pot.pot.register.event.CheckMobileIsExistHandler;
import com.lorvirel.pot.pot.register.event.CheckMsgCodeHandler;
import com.lorvirel.pot.pot.register.event.RegistUserByMobileHandler;
import com.lorvirel.pot.pot.register.event.ResetPasswordHandler;
import com.lorvirel.pot.pot.register.event.SendSmsCodeHandler;
import com.lorvirel.pot.pot.register.json.AuthenticationReqInfo;
import com.lorvirel.pot.pot.register.json.CheckMobileIsExistReqInfo;
import com.lorvirel.pot.pot.register.json.RegistUserByMobileReqInfo;
import com.lorvirel.pot.pot.register.json.ResetPasswordReqInfo;

public class RegisterHttpOp extends HttpPostOp implements
        RegisterHttpOpInterface {

    /**
     * Kept only so that each getJson call can pass it to putJson.
     */
    private Context context;
    /**
     * Shared by every handler this object creates, so all replies go to the same listener.
     */
    ActionEventListener ael;

    public RegisterHttpOp(Context context, ActionEventListener ael) {
        this.context = context;
        this.ael = ael;
    }

    @Override
    public void checkMobileIsExistReq(String mobile) {
        String url = POT_NOT_LOGIN_SERVER_IP;
        CheckMobileIsExistHandler handler = new CheckMobileIsExistHandler(ael, mobile);
        String reqMsg = CheckMobileIsExistReqInfo.getJson(context, new CheckMobileIsExistReqInfo(mobile));
        httpPostSendMsg(reqMsg, handler, url,false);
    }

    @Override
    public void registUserByMobileReq(String mobile, String password, String smsCode) {
        String url = POT_NOT_LOGIN_SERVER_IP;
        RegistUserByMobileHandler handler = new RegistUserByMobileHandler(ael, mobile, password, smsCode);
        String reqMsg = RegistUserByMobileReqInfo.getJson(context, new RegistUserByMobileReqInfo(mobile, password, smsCode));
        httpPostSendMsg(reqMsg, handler, url,false);
    }

    @Override
    public void authenticationReq(String mobile, String clientName,
                                  String clientNo) {
        String url = POT_NOT_LOGIN_SERVER_IP;
        AuthenticationHandler handler = new AuthenticationHandler(ael, mobile, clientName, clientNo);
        String reqMsg = AuthenticationReqInfo.getJson(context, new AuthenticationReqInfo(mobile, clientName, clientNo));
        httpPostSendMsg(reqMsg, handler, url,false);
    }

    @Override
    public void resetPasswordReq(String mobile, String password, String smsCode) {
        String url = POT_NOT_LOGIN_SERVER_IP;
        ResetPasswordHandler handler = new ResetPasswordHandler(ael, mobile, password, smsCode);
        String reqMsg = ResetPasswordReqInfo.getJson(context, new ResetPasswordReqInfo(mobile, password, smsCode));
        httpPostSendMsg(reqMsg, handler, url,false);
    }

    @Override
    public void sendSmsCodeReq(String mobile, String bizType) {
        String url = PROXY_IP_HEAD + "/SL_LEM/mappPubController/sendSmsCode.do?mobile=" + mobile + "&bizType=" + bizType;

        SendSmsCodeHandler handler = new SendSmsCodeHandler(ael, mobile, bizType);
        httpPostSendMsg("", handler, url,false);
    }

    @Override
    public void checkMsgCodeReq(String smsCode) {
        String url = PROXY_IP_HEAD + "/SL_LEM/mappPubController/checkMsgCode.do?checkCode=" + smsCode;
        CheckMsgCodeHandler handler = new CheckMsgCodeHandler(ael, smsCode);
        httpPostSendMsg("", handler, url,false);
    }

}
