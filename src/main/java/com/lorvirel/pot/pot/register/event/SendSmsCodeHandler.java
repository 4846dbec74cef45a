/*
 * Reads an SMS-send reply as JSON and reports a SendSmsCodeFinishEvent. Success is decided by the
 * smsFlag field rather than by an error code. The server's resultMsg is used as the message when
 * present; otherwise a fixed success or failure text is used.
 */
package com.lorvirel.pot.pot.register.event;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsCodeHandler extends Handler {

    String mobile;
    String bizType;
    ActionEventListener ael;

    public SendSmsCodeHandler(ActionEventListener ael, String mobile, String bizType) {
        this.ael = ael;
        this.mobile = mobile;
        this.bizType = bizType;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String content = (String) msg.obj;
        // If parsing fails or smsFlag is missing, errorCode stays -1 and message holds resultMsg
        // if it was read, otherwise null.
        int errorCode = -1;
        String message = null;
        Log.i("sino", "SendSmsCodeHandler:" + content);
        try {
            JSONObject jsonObject = new JSONObject(content);

            if (!jsonObject.isNull("resultMsg")) {
                message = jsonObject.getString("resultMsg");
            }

            // Only an exact "Y" counts as success. For example, {"smsFlag":"N"} gives errorCode -1
            // and the fixed failure text, while {"smsFlag":"Y","resultMsg":"ok"} gives 0 and "ok".
            if (jsonObject.getString("smsFlag").equals("Y")) {
                errorCode = 0;
                if (message == null) {
                    message = "验证码发送成功";
                }
            } else {
                errorCode = -1;
                if (message == null) {
                    message = "验证码发送失败";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        SendSmsCodeFinishEvent event = new SendSmsCodeFinishEvent(mobile, bizType, errorCode, message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }
}
