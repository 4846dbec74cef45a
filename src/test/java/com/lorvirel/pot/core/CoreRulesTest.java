package com.lorvirel.pot.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.IdCardUtil;
import com.lorvirel.pot.common.util.TimeUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.db.PotDbService;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;
import com.lorvirel.pot.pot.main.ApplicationSharedPreferences;
import com.lorvirel.pot.pot.main.MainApplication;
import java.util.Vector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rules of the core classes that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    public interface Op { int add(int a); }

    @Test
    public void localProxyHandsCallsAndErrorsToTheOp() {
        Op op = (Op) LocalProxy.newInstance(new Op() {
            public int add(int a) {
                if (a < 0) throw new IllegalArgumentException("neg");
                return a + 1;
            }
        });
        assertEquals(3, op.add(2));
        try {
            op.add(-1);
            throw new AssertionError("no exception");
        } catch (IllegalArgumentException e) {
            assertEquals("neg", e.getMessage());
        }
    }

    @Test
    public void idCardChecksum() {
        assertTrue(IdCardUtil.isIdCard("11010519491231002x"));
        assertFalse(IdCardUtil.isIdCard("110105194912310021"));
        assertFalse(IdCardUtil.isIdCard("11010519491331002X"));
        assertTrue(IdCardUtil.isIdCard("110105491231002"));
    }

    @Test
    public void secToTimeAddsHoursOnlyFromAnHour() {
        assertEquals("00:59", TimeUtil.secToTime(59));
        assertEquals("59:59", TimeUtil.secToTime(3599));
        assertEquals("01:01:01", TimeUtil.secToTime(3661));
    }

    @Test
    public void waitDialogDoesNotStackAndClosesQuietly() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.waitClose();
        activity.showWait();
        Dialog first = ShadowDialog.getLatestDialog();
        activity.showWait();
        assertEquals(first, ShadowDialog.getLatestDialog());
        assertTrue(first.isShowing());
        activity.waitClose();
        activity.waitClose();
        assertFalse(first.isShowing());
    }

    @Test
    public void uncaughtExceptionIsStoredForTheReport() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            MainApplication app = MainApplication.context;
            app.onCreate();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            assertTrue(ApplicationSharedPreferences.getExceptionInfo(app).contains("IllegalStateException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void sceneDatabaseFromTheAssetKeepsWhatTheServerSent() {
        PotDbService db = new PotDbService(MainApplication.context);
        Vector<SceneInfo> scenes = new Vector<SceneInfo>();
        for (String show : new String[] {"Y", "N"}) {
            SceneInfo s = new SceneInfo();
            s.setSceneId("s" + show);
            s.setIsShow(show);
            s.setFixedItme(1);
            scenes.add(s);
        }
        assertTrue(db.updateAllSceneInfo(scenes));
        assertEquals("sY", db.queryAllSceneInfo().get(0).getSceneId());
        assertEquals(1, db.queryAllNoShowSceneInfo().size());
    }
}
