/*
 * Reads an SMS-code check reply directly as JSON and reports a CheckMsgCodeFinishEvent with the
 * code given at construction. errorCode becomes 0 only when the reply's errorCode string equals
 * "0".
 */
package com.lorvirel.pot.pot.register.event;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckMsgCodeHandler extends Handler {
    String smsCode;
    ActionEventListener ael;

    public CheckMsgCodeHandler(ActionEventListener ael, String smsCode) {
        this.ael = ael;
        this.smsCode = smsCode;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String content = (String) msg.obj;
        // These defaults, -1 and a fixed error text, stand when the reply cannot be parsed.
        int errorCode = -1;
        String message = "验证码输入错误";
        Log.i("sino", "SendSmsCodeHandler:" + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            // message is read before errorCode, so a reply like {"message":"ok"} with no errorCode
            // keeps "ok", while errorCode stays -1 after the exception.
            message = jsonObject.getString("message");
            if (jsonObject.getString("errorCode").equals("0")) {
                errorCode = 0;
            } else {
                errorCode = -1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        CheckMsgCodeFinishEvent event = new CheckMsgCodeFinishEvent(smsCode, errorCode, message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }
}
