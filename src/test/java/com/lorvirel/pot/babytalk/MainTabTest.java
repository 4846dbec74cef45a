package com.lorvirel.pot.babytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.view.MengChengActivity;
import com.lorvirel.pot.pot.babytalk.view.MoreVideoActivity;
import com.lorvirel.pot.pot.babytalk.view.RecordActivity;
import com.lorvirel.pot.pot.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The babytalk tab of the main screen: guide, themes, videos and the record choice. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    @Test
    public void talkTabListsThemesAndVideosAndStartsARecording() {
        Bt.login();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.id_linearlayout_button_talk).performClick();
        Bt.waitFor(() -> m.findViewById(R.id.act_main_babytalk_listview) != null
                && ((ListView) m.findViewById(R.id.act_main_babytalk_listview)).getAdapter().getCount() == 2
                && BabyTalkFileOp.getInstance(m).getVedioInfo() != null);
        Intent guide = shadowOf(m).getNextStartedActivity();
        assertEquals(MengChengActivity.class.getName(), guide.getComponent().getClassName());

        m.findViewById(R.id.babytalk_main_more_video).performClick();
        MoreVideoActivity more = Robolectric.buildActivity(MoreVideoActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        ListView videos = more.findViewById(R.id.more_video_listview);
        assertEquals(1, videos.getAdapter().getCount());
        shadowOf(videos).performItemClick(0);
        assertTrue(more.isFinishing());

        m.findViewById(R.id.babytalk_main_record).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_theme_newtheme).performClick();
        Intent record = shadowOf(m).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("3", record.getStringExtra("type"));
    }
}
