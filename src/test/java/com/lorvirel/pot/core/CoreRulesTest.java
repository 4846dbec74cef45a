/*
 * Checks two startup pieces under Robolectric. MainApplication.onCreate must install a default
 * uncaught-exception handler that stores the exception for the crash report in
 * ApplicationSharedPreferences. PotDbService must keep scene rows as given and filter them by
 * their show flag. The handler test restores the previous handler, so later tests run with the
 * original one.
 */
package com.lorvirel.pot.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvirel.pot.db.PotDbService;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;
import com.lorvirel.pot.pot.main.ApplicationSharedPreferences;
import com.lorvirel.pot.pot.main.MainApplication;
import java.util.Vector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crash report's capture and the scene database, which the start and the scene jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void uncaughtExceptionIsStoredForTheReport() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Clearing the handler first means any handler present afterwards was installed by
        // onCreate; the finally block puts the previous one back.
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            MainApplication app = MainApplication.context;
            app.onCreate();
            // Calls the installed handler directly instead of throwing, so the test thread keeps
            // running and can check what was stored.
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
        // The scene written first, with show flag Y, must come back first, and only the scene with
        // show flag N counts as not shown.
        assertEquals("sY", db.queryAllSceneInfo().get(0).getSceneId());
        assertEquals(1, db.queryAllNoShowSceneInfo().size());
    }
}
