/*
 * Drives the photo edit screens under Robolectric, starting each through editIntent with a
 * MediaItem extra that carries a photo path. The adjust test writes an 8x8 grey PNG into the app's
 * files folder and builds the activity with setup. It then alternates between changing widget
 * state and calling idle, so work posted back to the main looper finishes before each assertion.
 * The crop and rotate test builds each screen and walks the thrown exception's cause chain to find
 * the UnsupportedOperationException it expects.
 */
package com.sysabex.bip.ui.chat.gallery.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.edit.photo.PhotoAdjustActivity;
import com.sysabex.bip.ui.chat.gallery.edit.photo.PhotoCropActivity;
import com.sysabex.bip.ui.chat.gallery.edit.photo.PhotoRotateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import common.MediaItem;

/** The photo edit screens, each started with the photo to edit as its extra. */
@RunWith(RobolectricTestRunner.class)
public class MediaEditScreensTest {

    /**
     * Wraps the path in a MediaItem typed as a photo and stores it under
     * BaseMediaEditActivity.EXTRA_MEDIA_ITEM, the only extra these screens get here. The screen
     * class is used both as the Intent's component and as the type bound.
     */
    private static Intent editIntent(Class<? extends Activity> screen, String path) {
        MediaItem item = new MediaItem();
        item.path = path;
        item.type = MediaItem.TYPE_PHOTO;
        return new Intent(ApplicationProvider.getApplicationContext(), screen)
            .putExtra(BaseMediaEditActivity.EXTRA_MEDIA_ITEM, item);
    }

    /** Adjust: the brightness bar shows first; moving it renders the photo again; done writes the adjusted copy. */
    @Test
    public void adjustRendersThePhotoAndReturnsTheAdjustedCopy() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File photo = new File(context.getFilesDir(), "photo.png");
        // A flat grey photo at rgb(100, 100, 100) gives a brightness change pixel values to alter;
        // PNG at quality 100 keeps the source lossless.
        Bitmap source = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(100, 100, 100));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup runs create, start, postCreate and resume, so the layout and both seek bars exist
        // before the first assertion.
        ActivityController<PhotoAdjustActivity> controller =
            Robolectric.buildActivity(PhotoAdjustActivity.class, editIntent(PhotoAdjustActivity.class, photo.getPath())).setup();
        PhotoAdjustActivity screen = controller.get();
        assertEquals("Edit", ((TextView) screen.findViewById(R.id.media_edit_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.brightnessSeekBar.getVisibility());
        assertEquals(View.GONE, screen.contrastSeekBar.getVisibility());
        // 51 is the starting brightness the screen sets; the later move to 60 is a real change
        // away from it.
        assertEquals(51, screen.brightnessSeekBar.getProgress());

        // The photo is loaded after setup returns, so without this idle originalBitmap would still
        // be null at the next assertion.
        idle();
        assertNotNull("Glide loaded the photo", screen.originalBitmap);
        // setProgress fires the seek bar's listener; the following idle lets the re-rendered
        // drawable reach imageView.
        screen.brightnessSeekBar.setProgress(60);
        idle();
        assertEquals(60, screen.brightnessProgress);
        assertNotNull(screen.imageView.getDrawable());

        screen.findViewById(R.id.buttonContrast).performClick();
        assertEquals(View.VISIBLE, screen.contrastSeekBar.getVisibility());
        assertEquals(View.GONE, screen.brightnessSeekBar.getVisibility());

        // Done must save a non-empty file in the same folder as the source photo and answer
        // RESULT_OK with that path under EXTRA_RESULT_PATH.
        screen.findViewById(R.id.media_edit_done).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String result = shadowOf(screen).getResultIntent().getStringExtra(BaseMediaEditActivity.EXTRA_RESULT_PATH);
        assertTrue(new File(result).length() > 0);
        assertEquals(photo.getParent(), new File(result).getParent());
    }

    /** Crop and rotate stop at the hidden URI scheme they build the crop request with. */
    @Test
    public void cropAndRotateStopAtTheirHiddenUriPrefix() {
        // Each screen is expected to throw during setup, wrapped by the lifecycle. The loop
        // follows getCause until it reaches an UnsupportedOperationException or runs out. If
        // nothing was thrown, error stays null and the assertion fails.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(PhotoCropActivity.class, PhotoRotateActivity.class)) {
            Throwable error = null;
            try {
                Robolectric.buildActivity(screen, editIntent(screen, "/sdcard/photo.jpg")).setup();
            } catch (RuntimeException e) {
                error = e;
            }
            while (error != null && !(error instanceof UnsupportedOperationException)) error = error.getCause();
            assertTrue(screen.getSimpleName(), error != null && error.getMessage().startsWith("hidden string"));
        }
    }

    /**
     * Fifty rounds of idling the main looper, 20 ms apart (about one second), give background work
     * time to post its results back; a single idle would miss results posted after it returns.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
