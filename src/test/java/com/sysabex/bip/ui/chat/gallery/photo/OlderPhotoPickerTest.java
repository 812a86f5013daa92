/*
 * Tests the older picker against Photos, a fake media store whose image rows point at PNG files
 * written into the app's files folder. The first test hosts PhotoGalleryFragment in Host and waits
 * until the grid adapter holds both photos. It then picks one and expects an
 * UnsupportedOperationException while idling, with refreshList in GallerySelectedPhotosFragment on
 * its stack. The second test starts CustomGalleryActivity with one camera photo path and checks
 * the pager it shows before resume, where the same exception is expected.
 */
package com.sysabex.bip.ui.chat.gallery.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryActivity;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The older photo picker: the grid of the device's photos; the first pick opens the picked-photos pager. */
@RunWith(RobolectricTestRunner.class)
public class OlderPhotoPickerTest {

    /** The media store: two photos (files in the app's folder), no thumbnails. */
    public static class Photos extends ContentProvider {
        /**
         * Static so the test can fill it before registering the provider; the test clears it first
         * so files from an earlier run are not listed again.
         */
        static final ArrayList<String> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each row holds a 1-based id, the file path and a number that drops by one per row,
            // placed by position in whatever projection is asked for. Any URI other than the
            // external images one, such as a thumbnail query, gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (int i = 0; i < files.size(); i++) cursor.addRow(new Object[]{i + 1L, files.get(i), 1700000000L - i});
            }
            return cursor;
        }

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

    /** A screen that hosts the picker the way the selected-video screen hosts its fragment. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the fragment's views inflate with the app
            // theme; activity_main_content provides the mainActContent container the test adds the
            // fragment to.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main_content);
        }
    }

    @Test
    public void theGridShowsTheDevicePhotosAndAPickOpensThePager() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Photos.files.clear();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(context.getFilesDir(), name);
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Photos.files.add(file.getPath());
        }
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Starts with an empty prior selection; the 0 and the id string are passed as they stand.
        PhotoGalleryFragment grid = PhotoGalleryFragment.newInstance(new ArrayList<CustomGalleryItem>(), 0, "905001112233@bip");
        host.getSupportFragmentManager().beginTransaction().add(R.id.mainActContent, grid).commitNow();
        GridView cells = grid.getView().findViewById(R.id.gridGallery);
        // One cell per path in Photos.files, so two; getItem(0) must map back to the first file's
        // path.
        waitFor(() -> cells.getAdapter().getCount() == 2);
        assertEquals("Photos", ((TextView) grid.getView().findViewById(R.id.header_title_text_view)).getText().toString());
        assertEquals(Photos.files.get(0), ((CustomGalleryItem) cells.getAdapter().getItem(0)).absolutePath);

        // getView builds a fresh cell for position 1; performItemClick with that cell fires the
        // grid's click listener, which marks that cell's checkbox selected.
        View cell = cells.getAdapter().getView(1, null, cells);
        cells.performItemClick(cell, 1, 1);
        assertTrue(cell.findViewById(R.id.itemCheckBox).isSelected());
        // The first pick opens the picked-photos pager; on resume it looks for edited copies in the app's folder,
        // whose name is a hidden string: the job stops there.
        UnsupportedOperationException stop = null;
        // The exception comes out of idle rather than performItemClick, because opening the pager
        // runs on a later looper turn.
        try {
            idle();
        } catch (UnsupportedOperationException e) {
            stop = e;
        }
        assertTrue(stop != null && stop.getMessage().startsWith("hidden string"));
        // findCaller checks the stack to tie the exception to refreshList in
        // GallerySelectedPhotosFragment rather than to the grid.
        assertEquals(GallerySelectedPhotosFragment.class.getName(), findCaller(stop, "refreshList"));
    }

    /** Started as the camera screen starts it for a photo it took: the pager shows that photo, no "add more". */
    @Test
    public void theGalleryScreenOpensTheCameraPhotoInThePager() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, CustomGalleryActivity.class)
            .putExtra("EDIT_FROM_GALLERY", false)
            .putExtra("EXTRA_JID", "905001112233@bip")
            .putExtra("EXTRA_OPTIONAL_SELECTED_PATH", "/sdcard/DCIM/shot.jpg")
            .putExtra("EXTRA_OPTIONAL_SELECTED_THUMB_PATH", "/sdcard/DCIM/shot.jpg");
        // Only create and start run, so the pager can be inspected before resume, which is where
        // the exception is thrown.
        ActivityController<CustomGalleryActivity> controller = Robolectric.buildActivity(CustomGalleryActivity.class, intent).create().start();
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof GallerySelectedPhotosFragment);
        // The counter reads one of one and add-more is gone for a photo passed with
        // EDIT_FROM_GALLERY false.
        assertEquals("1 - 1", ((TextView) shown.getView().findViewById(R.id.top_remain_count)).getText().toString());
        assertEquals(View.GONE, shown.getView().findViewById(R.id.add_more_button).getVisibility());
        UnsupportedOperationException stop = null;
        try {
            controller.resume();
        } catch (UnsupportedOperationException e) {
            stop = e;
        }
        assertTrue(stop != null && stop.getMessage().startsWith("hidden string"));
    }

    /**
     * Scans frames from the top of the stack and returns the class of the first frame whose method
     * name matches, or null if none does.
     */
    private static String findCaller(Throwable error, String method) {
        for (StackTraceElement element : error.getStackTrace()) {
            if (element.getMethodName().equals(method)) return element.getClassName();
        }
        return null;
    }

    /**
     * Twenty idles 10 ms apart; an exception thrown by posted work is not caught here and
     * propagates to the caller.
     */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Stops as soon as condition holds, or after 200 rounds of 20 ms (about four seconds). It does
     * not fail on timeout, so the next assertion reports it.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
