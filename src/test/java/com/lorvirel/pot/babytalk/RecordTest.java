/*
 * Exercises the screens that choose what to record and RecordActivity, which records and posts a
 * voice, under Robolectric after Bt.login. Each path reaches RecordActivity through an Intent,
 * fakes the recorded file with recordAndStop, uploads, waits for the screen to finish and checks
 * the post through Bt.mine, Bt.myRecordings or the lists cached by BabyTalkFileOp.
 */
package com.lorvirel.pot.babytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.gallery.utils.LocalImageHelper;
import com.lorvirel.pot.common.gallery.view.LocalAlbumActivity;
import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;
import com.lorvirel.pot.pot.babytalk.event.GetBaseFodderFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.view.FodderActivity;
import com.lorvirel.pot.pot.babytalk.view.RecordActivity;
import com.lorvirel.pot.pot.babytalk.view.ThemeListActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing what to record (a theme, a material) and recording and posting a voice. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Before
    public void login() {
        Bt.login();
    }

    @Test
    public void fodderTabOpensRecordingOnTheTappedMaterial() {
        ActivityController<FodderActivity> screen = Robolectric.buildActivity(FodderActivity.class).setup();
        FodderActivity a = screen.get();
        ListView list = a.findViewById(R.id.babytalk_record_fodder_listview);
        // The material list loads asynchronously; exactly one item is expected.
        Bt.waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        // The material path passes the type extra "2".
        assertEquals("2", next.getStringExtra("type"));
        RecordActivity r = Robolectric.buildActivity(RecordActivity.class, next).setup().get();
        assertEquals("小猫钓鱼", ((TextView) r.findViewById(R.id.babytalk_record_fodder_text)).getText().toString());
        // FodderActivity finishes itself once it has started the recording screen.
        assertTrue(a.isFinishing());
        // the closed screen's tabs no longer answer a material list that fails late
        screen.pause().stop().destroy();
        // A failed material answer with error code 1 is delivered after the screen is destroyed;
        // its message must not show up as a toast.
        EventsHandler.getIntance().setActionEvent(new GetBaseFodderFinishEvent(null, 1, "素材加载失败"));
        EventsHandler.getIntance().eventHandler();
        assertNotEquals("素材加载失败", ShadowToast.getTextOfLatestToast());
    }

    private static void recordAndStop(RecordActivity a) throws Exception {
        // The first tap on the round button starts recording and the second stops it.
        a.findViewById(R.id.babytalk_record_roundbg).performClick();
        a.findViewById(R.id.babytalk_record_roundbg).performClick();
        // the test host's recorder writes no file: put the recorded bytes where it was told to write
        try (FileOutputStream out = new FileOutputStream(new File(FileManager.getRootPath() + "record.amr"))) {
            out.write(new byte[] {35, 33, 65, 77, 82, 10});
        }
    }

    @Test
    public void themeRecordingIsPostedAndCountedInTheCachedThemeList() throws Exception {
        ThemeListActivity list = Robolectric.buildActivity(ThemeListActivity.class).setup().get();
        ListView themes = list.findViewById(R.id.babytalk_themelist_listview);
        // Two themes are expected; item 1 is used, so a theme other than the first is the one
        // counted.
        Bt.waitFor(() -> themes.getAdapter().getCount() == 2);
        // joinNum is a numeric string; its value before posting is kept to expect one more after,
        // for example "4" then "5".
        int joined = Integer.parseInt(((ThemeInfo) themes.getAdapter().getItem(1)).joinNum);
        shadowOf(themes).performItemClick(1);
        // Choosing a theme finishes the theme list screen.
        assertTrue(list.isFinishing());
        // as on a device, the extras come through a Parcel: the material list comes back an ArrayList
        Parcel p = Parcel.obtain();
        shadowOf(list).getNextStartedActivity().writeToParcel(p, 0);
        // The parcel is rewound to its start so createFromParcel reads what writeToParcel wrote.
        p.setDataPosition(0);
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class, Intent.CREATOR.createFromParcel(p)).setup().get();
        assertEquals("春晓", ((TextView) a.findViewById(R.id.babytalk_record_fodder_text)).getText().toString());
        ((EditText) a.findViewById(R.id.babytalk_record_edit)).setText("春眠不觉晓");
        recordAndStop(a);
        a.findViewById(R.id.babytalk_record_upload).performClick();
        Bt.waitFor(a::isFinishing);

        // The post is filed under T2, the theme at index 1.
        assertEquals("T2", Bt.mine("春眠不觉晓").themeId);
        // The join count is read from the cached theme list, not fetched again, so the cache must
        // have been updated by the post.
        ThemeInfo cached = BabyTalkFileOp.getInstance(a).getThemeListInfo().themeList.get(1);
        assertEquals(String.valueOf(joined + 1), cached.joinNum);
    }

    @Test
    public void originalRecordingTakesAPhotoFromTheAlbum() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Type "3" with no material arguments opens the screen for an original recording.
        RecordActivity.gotoRecordActivity(from, "3", null, null, null);
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.babytalk_record_edit)).setText("门前的小河");
        // The photo slot is waited for until present before it is tapped.
        Bt.waitFor(() -> a.findViewById(R.id.record_fodderimg2) != null);
        a.findViewById(R.id.record_fodderimg2).performClick();
        // The album is opened for a result, and that request is answered further down.
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LocalAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        File photo = new File(FileManager.getRootPath() + "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered with no data, so the chosen photo, a real 40 by 30 PNG, is
        // handed over through LocalImageHelper's checked items, filled before the result arrives.
        LocalImageHelper.getInstance().getCheckedItems().add(new LocalImageHelper.LocalFile(Uri.fromFile(photo).toString()));
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, null);
        recordAndStop(a);
        a.findViewById(R.id.babytalk_record_upload).performClick();
        Bt.waitFor(a::isFinishing);

        // A picUrl starting with http shows the photo was uploaded and its address stored with the
        // post.
        assertTrue(Bt.mine("门前的小河").picUrl.startsWith("http"));
    }

    @Test
    public void givingUpAsksFirstAndPostsNothing() throws Exception {
        // The count before recording, to show that giving up adds nothing.
        int posted = Bt.myRecordings();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RecordActivity.gotoRecordActivity(from, "3", null, null, null);
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        recordAndStop(a);
        a.findViewById(R.id.babytalk_record_back).performClick();
        // Back first asks for confirmation instead of finishing.
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_record_queren).performClick();
        assertTrue(a.isFinishing());
        // The confirmed give-up finishes the screen without posting, so the count is unchanged.
        assertEquals(posted, Bt.myRecordings());
    }
}
