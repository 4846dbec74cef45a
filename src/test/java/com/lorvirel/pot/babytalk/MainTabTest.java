/*
 * Exercises the babytalk tab of MainActivity under Robolectric after Bt.login: the tab is
 * selected, the tests wait for its theme list and for the video info kept by BabyTalkFileOp, then
 * follow the tab's links to the guide, the more-videos screen, the record dialog and the
 * full-screen player. VedioMediaOp is one shared player, so its state shows whether the
 * full-screen screen or the tab controls playback at each step.
 */
package com.lorvirel.pot.babytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.media.VedioMediaOp;
import com.lorvirel.pot.pot.babytalk.entiry.VedioInfo;
import com.lorvirel.pot.pot.babytalk.event.GetVedioListFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.view.MengChengActivity;
import com.lorvirel.pot.pot.babytalk.view.MoreVideoActivity;
import com.lorvirel.pot.pot.babytalk.view.RecordActivity;
import com.lorvirel.pot.pot.babytalk.view.VideoFullScreen;
import com.lorvirel.pot.pot.main.MainActivity;
import java.util.Vector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The babytalk tab of the main screen: guide, themes, videos and the record choice. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    @Test
    public void talkTabListsThemesAndVideosAndStartsARecording() {
        Bt.login();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.id_linearlayout_button_talk).performClick();
        // The fragment loads asynchronously, so this waits until the list exists, holds two themes
        // and the video info has been stored.
        Bt.waitFor(() -> m.findViewById(R.id.act_main_babytalk_listview) != null
                && ((ListView) m.findViewById(R.id.act_main_babytalk_listview)).getAdapter().getCount() == 2
                && BabyTalkFileOp.getInstance(m).getVedioInfo() != null);
        // With no first-in flag saved, opening the tab starts the guide MengChengActivity as its
        // first started activity.
        Intent guide = shadowOf(m).getNextStartedActivity();
        assertEquals(MengChengActivity.class.getName(), guide.getComponent().getClassName());

        m.findViewById(R.id.babytalk_main_more_video).performClick();
        MoreVideoActivity more = Robolectric.buildActivity(MoreVideoActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        ListView videos = more.findViewById(R.id.more_video_listview);
        assertEquals(1, videos.getAdapter().getCount());
        shadowOf(videos).performItemClick(0);
        // Choosing a video finishes the more-videos screen.
        assertTrue(more.isFinishing());

        m.findViewById(R.id.babytalk_main_record).performClick();
        // dialog_theme_newtheme in the record dialog starts RecordActivity with the type extra
        // "3".
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_theme_newtheme).performClick();
        Intent record = shadowOf(m).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("3", record.getStringExtra("type"));

        VedioInfo none = new VedioInfo();
        none.vedioList = new Vector<>();
        // A video list answer with an empty Vector is handed straight to the tab fragment, found
        // by its tag string, so the stored video info must be replaced by the empty list and not
        // kept from the earlier load.
        EventsHandler.getIntance().setActionEvent(new GetVedioListFinishEvent(none, 0, ""));
        EventsHandler.getIntance().eventHandler((ActionEventListener) m.getSupportFragmentManager().findFragmentByTag(m.getString(R.string.STR_MAIN_BOTTOM_BABYTALK)));
        assertEquals(0, BabyTalkFileOp.getInstance(m).getVedioInfo().vedioList.size());
    }

    @Test
    public void guideVideoPlaysFullScreenAndTheTabTakesThePlayerBack() {
        Bt.login();
        // With the first-in flag saved, no guide is started, so the next started activity is the
        // full-screen player.
        BabyTalkFileOp.getInstance(Bt.app()).saveFirstInFlag(true);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.id_linearlayout_button_talk).performClick();
        Bt.waitFor(() -> BabyTalkFileOp.getInstance(m).getVedioInfo() != null);
        String url = BabyTalkFileOp.getInstance(m).getVedioInfo().vedioList.get(0).vedioUrl;
        // The first video's URL is registered with the shadow player as 60000 ms long with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        m.findViewById(R.id.id_fullscreen_video).performClick();
        ActivityController<VideoFullScreen> full = Robolectric.buildActivity(VideoFullScreen.class, shadowOf(m).getNextStartedActivity()).setup();
        View play = full.get().findViewById(R.id.fullscreen_iv_play);
        play.performClick();
        // Playing hides the full-screen play button; tapping the surface then pauses and shows it
        // again.
        Bt.waitFor(() -> VedioMediaOp.getIntance().getState() == VedioMediaOp.STATE_PLAY && play.getVisibility() == View.GONE);
        full.get().findViewById(R.id.fullscreen_surfaceview_show).performClick();
        Bt.waitFor(() -> play.getVisibility() == View.VISIBLE);
        assertEquals(VedioMediaOp.STATE_PAUSE, VedioMediaOp.getIntance().getState());

        // After the full-screen screen is paused, the tab's own play button puts the same shared
        // player back into STATE_PLAY.
        full.pause();
        m.findViewById(R.id.id_iv_play).performClick();
        Bt.waitFor(() -> m.findViewById(R.id.id_iv_play).getVisibility() != View.VISIBLE);
        assertEquals(VedioMediaOp.STATE_PLAY, VedioMediaOp.getIntance().getState());
    }
}
