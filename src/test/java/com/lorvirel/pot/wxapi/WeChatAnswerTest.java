package com.lorvirel.pot.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.third.wx.WxPayFinishEvent;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** WeChat's answers come back through the app's wxapi entry screens as events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class WeChatAnswerTest {
    private final List<ActionEvent> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void listen() {
        WXUtil.wxAPI = null;
        EventsHandler.getIntance().registerListener(events::add);
    }

    @After
    public void reset() {
        WXAPIFactory.setPaid(false);
        com.lorvirel.pot.Settle.all();
    }

    /** Opens the entry screen WeChat started with its answer; returns the event it handed on. */
    private ActionEvent answer(Class<? extends Activity> entry) {
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(entry.getName(), answer.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(entry, answer).create().get().isFinishing());
        return events.get(events.size() - 1);
    }

    @Test
    public void payAnswersUnpaidUntilTheTestSetsPaid() {
        WXUtil.appWxPay(app, new PayReq());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, ((WxPayFinishEvent) answer(WXPayEntryActivity.class)).errorCode);
        WXAPIFactory.setPaid(true);
        WXUtil.appWxPay(app, new PayReq());
        assertEquals(BaseResp.ErrCode.ERR_OK, ((WxPayFinishEvent) answer(WXPayEntryActivity.class)).errorCode);
    }
}
