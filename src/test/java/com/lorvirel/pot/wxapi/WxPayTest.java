package com.lorvirel.pot.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.third.wx.WxPayFinishEvent;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A WeChat pay request comes back through WXPayEntryActivity as WxPayFinishEvent 9002. */
@RunWith(RobolectricTestRunner.class)
public class WxPayTest {
    private final List<ActionEvent> events = new ArrayList<>();

    @After
    public void reset() {
        WXAPIFactory.setPaid(false);
        EventsHandler.getIntance().removeAllListener();
        WXUtil.wxAPI = null;
    }

    private WxPayFinishEvent pay() {
        Application app = RuntimeEnvironment.getApplication();
        WXUtil.appWxPay(app, new PayReq());
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, answer).create().get();
        assertTrue(activity.isFinishing());
        return (WxPayFinishEvent) events.get(events.size() - 1);
    }

    @Test
    public void payAnswersUnpaidUntilTheTestSetsPaid() {
        EventsHandler.getIntance().registerListener(events::add);
        WxPayFinishEvent unpaid = pay();
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, unpaid.errorCode);
        WXAPIFactory.setPaid(true);
        assertEquals(BaseResp.ErrCode.ERR_OK, pay().errorCode);
    }
}
