/*
 * Tests the older adjust activity, started with the literal extras EXTRA_OPTIONAL_SELECTED_PATH
 * and EXTRA_DESTINATION_PATH. Each test writes an 8x8 PNG into the files folder, builds the
 * activity with setup, and calls idle after each action so that loading and saving finish before
 * the checks. The first test covers the seek bars, a brightness move that swaps the shown bitmap,
 * and a save that writes the destination and answers RESULT_OK. The second puts the destination
 * under a regular file so the save fails and the answer is RESULT_CANCELED.
 */
package com.sysabex.bip.ui.chat.gallery.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The older adjust screen, started as the picked-photos pager starts it: the photo's path and where to write the result. */
@RunWith(RobolectricTestRunner.class)
public class AdjustImageActivityTest {

    @Test
    public void brightnessMoveRendersThePhotoAndSaveWritesItToTheDestination() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File photo = new File(context.getFilesDir(), "pick.png");
        Bitmap source = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(100, 100, 100));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The edited folder is not created by the test, so a non-empty file after save means the
        // save created it.
        File destination = new File(context.getCacheDir(), "edited/pick.jpg");
        Intent intent = new Intent(context, AdjustImageActivity.class)
            .putExtra("EXTRA_OPTIONAL_SELECTED_PATH", photo.getPath())
            .putExtra("EXTRA_DESTINATION_PATH", destination.getPath());
        AdjustImageActivity screen = Robolectric.buildActivity(AdjustImageActivity.class, intent).setup().get();
        SeekBar brightness = screen.findViewById(R.id.seekbar_brightness);
        SeekBar contrast = screen.findViewById(R.id.seekbar_contrast);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_seekbar).getVisibility());
        assertEquals(View.VISIBLE, brightness.getVisibility());
        assertEquals(View.GONE, contrast.getVisibility());
        // Brightness starts at 51; contrast, checked after its tab is opened, starts at 5.
        assertEquals(51, brightness.getProgress());

        idle();
        ImageView image = screen.findViewById(R.id.imageViewAdjust);
        // Keeps the loaded bitmap so the identity check after the brightness move can tell a newly
        // rendered bitmap from this one.
        Bitmap loaded = ((BitmapDrawable) image.getDrawable()).getBitmap();
        brightness.setProgress(60);
        idle();
        Bitmap filtered = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // assertNotSame compares references, so any new bitmap object passes, whatever its pixels
        // hold.
        assertNotSame("the filtered photo is shown", loaded, filtered);

        screen.findViewById(R.id.tab_container_contrast).performClick();
        assertEquals(View.VISIBLE, contrast.getVisibility());
        assertEquals(5, contrast.getProgress());

        // Save is an options-menu item, so it is fired through the shadow's clickMenuItem rather
        // than by a view click.
        shadowOf(screen).clickMenuItem(R.id.menu_item_save);
        idle();
        assertTrue(destination.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSaveThatFailsIsNotAnsweredAsSaved() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File photo = new File(context.getFilesDir(), "pick2.png");
        Bitmap source = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The destination's folder would have to sit inside a file, so nothing can be written.
        File destination = new File(photo, "edited/pick2.jpg");
        Intent intent = new Intent(context, AdjustImageActivity.class)
            .putExtra("EXTRA_OPTIONAL_SELECTED_PATH", photo.getPath())
            .putExtra("EXTRA_DESTINATION_PATH", destination.getPath());
        AdjustImageActivity screen = Robolectric.buildActivity(AdjustImageActivity.class, intent).setup().get();
        idle();

        shadowOf(screen).clickMenuItem(R.id.menu_item_save);
        idle();
        // A failed write must still finish the screen, but with RESULT_CANCELED instead of
        // RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /**
     * Fifty idles of the main looper, 20 ms apart (about a second), for loading and saving work
     * that posts back to it.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
