/*
 * Drives LocalAlbumActivity under Robolectric against a fake media provider that holds twelve
 * picture paths, the way a calling screen would. The caller asks for the picker with request code
 * 2, and the picker is then built from the exact Intent that call started. Grid cells are clicked
 * through views the adapter builds fresh. Results are checked in three places: the activity's own
 * checkedItems, the latest toast, and the shared LocalImageHelper singleton that carries the
 * chosen pictures back. That singleton outlives each test, so open() empties it first.
 */
package com.lorvirel.pot.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.gallery.utils.LocalImageHelper;
import com.lorvirel.pot.common.gallery.view.LocalAlbumActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The photo picker: up to 9 of the phone's pictures, or one from the camera, handed back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest {

    /** The phone's picture store with 12 pictures (a scan finds nothing new). */
    public static class Pictures extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the Uri, selection and sort order and answers every query with the same twelve
         * rows. Each row holds one value, so the projection asked for must have exactly one
         * column, or MatrixCursor.addRow rejects the row.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            for (int i = 0; i < 12; i++) c.addRow(new Object[] {"/sdcard/DCIM/p" + i + ".jpg"});
            return c;
        }
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Activity caller;
    private LocalAlbumActivity album;
    private ListAdapter grid;

    @Before
    public void open() {
        // Registered under the media store's authority, so the picker's MediaStore queries are
        // answered by Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // The helper is a process-wide singleton; without this, an earlier test's choices would
        // still be in the list these tests read back, including get(0).
        LocalImageHelper.getInstance().getCheckedItems().clear();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The picker is opened the way a real screen opens it. The album is then built from that
        // same started Intent, after its request code is checked, so whatever goToActivityResult
        // puts in it reaches the activity.
        LocalAlbumActivity.goToActivityResult(caller, 2);
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(2, asked.requestCode);
        album = Robolectric.buildActivity(LocalAlbumActivity.class, asked.intent).setup().get();
        GridView view = album.findViewById(R.id.local_album_list);
        grid = view.getAdapter();
        // 13 cells are the twelve pictures plus cell 0, which the tests use as the camera cell;
        // cell n shows picture p(n-1).
        assertEquals(13, grid.getCount());
    }

    /**
     * Passing no convertView makes the adapter build a new cell each time, so the click reaches
     * the listener the adapter attaches for that position.
     */
    private void tap(int cell, int id) {
        grid.getView(cell, null, null).findViewById(id).performClick();
    }

    @Test
    public void atMostNinePicturesAreHandedBack() {
        // Cells 1 to 9 check p0 to p8. The tenth tap, on p9, is refused with the toast, leaving 9.
        for (int cell = 1; cell <= 10; cell++) tap(cell, R.id.imageView);
        assertEquals(9, album.checkedItems.size());
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        // Tapping a checked picture again unchecks it: p0 goes, leaving 8. The checkbox of cell 11
        // (p10) can then be ticked, back up to 9, and cell 12 (p11) is refused, so its box stays
        // clear.
        tap(1, R.id.imageView);
        CheckBox box = grid.getView(11, null, null).findViewById(R.id.checkbox);
        box.performClick();
        assertTrue(box.isChecked());
        box = grid.getView(12, null, null).findViewById(R.id.checkbox);
        box.performClick();
        assertEquals(false, box.isChecked());
        assertEquals(9, album.checkedItems.size());
        // Cleared so the next assertion proves that the camera cell itself raised the same toast,
        // not the earlier taps.
        ShadowToast.reset();
        tap(0, R.id.imageView2);
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        // With 9 already chosen, the camera is not started.
        assertEquals(null, shadowOf(album).getNextStartedActivityForResult());

        album.findViewById(R.id.album_finish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(album.isFinishing());
        assertEquals(9, LocalImageHelper.getInstance().getCheckedItems().size());
        assertEquals("file:///sdcard/DCIM/p1.jpg", LocalImageHelper.getInstance().getCheckedItems().get(0).getOriginalUri());
    }

    @Test
    public void aCameraPictureIsHandedBack() {
        tap(0, R.id.imageView2);
        ShadowActivity.IntentForResult camera = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
        shadowOf(album).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals("file://" + LocalImageHelper.getInstance().getCameraImgPath(),
                LocalImageHelper.getInstance().getCheckedItems().get(0).getOriginalUri());
    }
}
