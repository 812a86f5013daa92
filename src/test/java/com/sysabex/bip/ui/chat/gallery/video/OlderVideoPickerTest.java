/*
 * Tests the older video picker in two steps. Videos is a ContentProvider registered under the
 * MediaStore authority. It answers the video table with one row and the thumbnail table with one
 * row carrying the same id. The first test starts SelectedVideoActivity with video path, thumbnail
 * path and chat extras, and checks they come back unchanged in the RESULT_OK intent on send. The
 * second attaches VideoGalleryFragment to the host activity and triggers its load. It then opens
 * the one video over the grid as a back-stack entry and pops it with the screen's back button.
 */
package com.sysabex.bip.ui.chat.gallery.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.photo.OlderPhotoPickerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older video picker: the video grid opens the picked video, and the selected-video screen answers its caller. */
@RunWith(RobolectricTestRunner.class)
public class OlderVideoPickerTest {

    /** The media store: one video with its thumbnail. */
    public static class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection as its columns, so each row's values must
            // follow the picker's column order: three values for the video and two for the
            // thumbnail.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any other URI gets an empty cursor with the requested columns.
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{7L, "/sdcard/DCIM/trip.mp4", 1700000000L});
            } else if (uri.equals(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{7L, "/sdcard/DCIM/.thumbnails/7.jpg"});
            }
            return cursor;
        }

        /**
         * Type, insert, delete and update are required by ContentProvider and here return null or
         * 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Started as the camera screen starts it after a recording: send answers the video, its thumbnail and the chat. */
    @Test
    public void theSelectedVideoScreenAnswersTheVideoOnSend() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, SelectedVideoActivity.class)
                .putExtra("EXTRA_VIDEO_PATH", "/sdcard/DCIM/clip.mp4")
                .putExtra("EXTRA_THUMB_PATH", "/sdcard/DCIM/clip.jpg")
                .putExtra("EXTRA_JID", "905001112233@bip");
        SelectedVideoActivity screen = Robolectric.buildActivity(SelectedVideoActivity.class, intent).setup().get();
        // The shown name is the last part of the video path.
        assertEquals("clip.mp4", ((TextView) screen.findViewById(R.id.selected_video_name)).getText().toString());

        screen.findViewById(R.id.selected_video_send).performClick();
        // Send sets RESULT_OK and finishes the screen, which the isFinishing check below confirms.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent answer = shadowOf(screen).getResultIntent();
        assertEquals("/sdcard/DCIM/clip.mp4", answer.getStringExtra(SelectedVideoActivity.EXTRA_VIDEO_PATH));
        assertEquals("/sdcard/DCIM/clip.jpg", answer.getStringExtra(SelectedVideoActivity.EXTRA_THUMB_PATH));
        assertEquals("905001112233@bip", answer.getStringExtra(SelectedVideoActivity.EXTRA_JID));
        assertTrue(screen.isFinishing());
    }

    /** The grid loads the device's videos when shown; a tap opens the video over it, back returns to the grid. */
    @Test
    public void aTappedVideoOpensOverTheGridAndBackReturns() throws Exception {
        // The provider must be registered before the grid is attached, so the grid's query reaches
        // it.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        OlderPhotoPickerTest.Host host = Robolectric.buildActivity(OlderPhotoPickerTest.Host.class).setup().get();
        VideoGalleryFragment grid = VideoGalleryFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(R.id.mainActContent, grid).commitNow();
        GridView cells = grid.getView().findViewById(R.id.gridGallery);
        grid.setMenuVisibility(true); // what a pager does as the page is shown
        // The test waits until the grid's adapter holds the single video the provider returns.
        OlderPhotoPickerTest.waitFor(() -> cells.getAdapter().getCount() == 1);

        // performItemClick is given the adapter's own view for position 0, as a real tap would
        // pass it.
        cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
        OlderPhotoPickerTest.idle();
        // The selected-video screen is pushed onto the host's back stack as a single entry.
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
        // Its name comes from the last part of the provider's path.
        assertEquals("trip.mp4", ((TextView) host.findViewById(R.id.selected_video_name)).getText().toString());

        host.findViewById(R.id.selected_video_back).performClick();
        OlderPhotoPickerTest.idle();
        // Back pops only that entry, and the host activity stays open.
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(host.isFinishing());
    }
}
