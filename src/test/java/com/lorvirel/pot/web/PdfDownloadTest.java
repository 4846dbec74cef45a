/*
 * Runs the PDF download end to end against the local PotServer. The static start helper only
 * queues a service Intent, which the test then builds and starts by hand. The test waits until the
 * service opens the downloaded file with an ACTION_VIEW Intent. The opened file must be the one at
 * FileManager.getPdfFilePath() and must begin with the PDF header.
 */
package com.lorvirel.pot.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.pot.webview.PdfFileDownloadServer;
import com.lorvirel.pot.server.PotServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** A page's openPdfFileReq: the policy PDF is downloaded with a notification, then opened. */
@RunWith(RobolectricTestRunner.class)
public class PdfDownloadTest {

    @Test
    public void downloadsThePdfThenOpensIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        PdfFileDownloadServer.startApkDownloadService(app, PotServer.shared().address() + "/files/policy-P2016000001.pdf");
        Intent start = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) hands the service the queued Intent with no flags and start id 1.
        Robolectric.buildService(PdfFileDownloadServer.class, start).create().startCommand(0, 1);
        Intent open = null;
        // Polls for up to 150 × 100 ms, about 15 seconds, idling the main looper each round so the
        // work the download posts back to it runs. If nothing is opened, open stays null and the
        // next line fails.
        for (int i = 0; i < 150 && open == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            open = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        File pdf = new File(FileManager.getPdfFilePath());
        assertEquals(pdf.getAbsolutePath(), open.getData().getPath());
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "US-ASCII").startsWith("%PDF"));
    }
}
