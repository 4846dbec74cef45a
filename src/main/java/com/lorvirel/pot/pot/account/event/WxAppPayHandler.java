/*
 * Turns the raw JSON reply to the WeChat signature request into a WxAppPayFinishEvent.
 * handleMessage parses msg.obj with WxAppPayRspInfo and passes prepay_id, app_id, partner_id,
 * timeStamp, nonce_str, sign, errorCode and message, in that order, to the event constructor. It
 * then sets the event on the EventsHandler singleton and calls eventHandler for the stored
 * listener.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.WxAppPayRspInfo;

/**
 * Description: 调用微信签名生成接口
 * Project: POT
 */

public class WxAppPayHandler extends Handler {
    ActionEventListener ael;

    public WxAppPayHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        String content = (String) msg.obj;

        WxAppPayRspInfo rspObj = null;

        if (content != null)
            rspObj = WxAppPayRspInfo.parseJson(content);

        EventsHandler eventshandler = EventsHandler.getIntance();

        WxAppPayFinishEvent event = new WxAppPayFinishEvent(rspObj.prepay_id, rspObj.app_id, rspObj.partner_id, rspObj.timeStamp, rspObj.nonce_str, rspObj.sign, rspObj.errorCode, rspObj.message);

        eventshandler.setActionEvent(event);

        eventshandler.eventHandler(ael);
    }
}
