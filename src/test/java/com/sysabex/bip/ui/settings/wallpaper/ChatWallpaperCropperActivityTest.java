/*
 * Writes a 200x400 PNG into the app files folder, opens the cropper with its path in
 * EXTRA_PHOTO_PATH, waits until the view model has a crop source and presses done through the view
 * binding. It then checks the result the screen sets on finishing: RESULT_OK and the saved file's
 * path.
 */
package com.sysabex.bip.ui.settings.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The cropper shows the picked photo; "done" saves the crop in the wallpapers folder and hands its path back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class ChatWallpaperCropperActivityTest {

    @Test
    public void doneSavesTheCropAndReturnsItsPath() throws Exception {
        File photo = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "IMG_1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChatWallpaperCropperActivity cropper = Robolectric.buildActivity(ChatWallpaperCropperActivity.class,
                new Intent().putExtra("EXTRA_PHOTO_PATH", photo.getPath())).setup().get();
        // The crop source is loaded after setup returns; done is pressed only once it is non-null.
        com.sysabex.bip.xmpp.GroupCreationTest.waitUntil(() -> cropper.viewModel.getCropSource() != null);

        cropper.binding.tvDone.performClick();
        // Saving happens off the main thread, so the test waits for the screen to finish before
        // reading the result.
        com.sysabex.bip.xmpp.GroupCreationTest.waitUntil(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The result intent reuses the EXTRA_PHOTO_PATH key for the output path.
        File cropped = new File(shadowOf(cropper).getResultIntent().getStringExtra("EXTRA_PHOTO_PATH"));
        // The expected path keeps the input's base name IMG_1 and changes .png to .jpg under the
        // wallpapers folder.
        assertEquals(new File(ApplicationProvider.getApplicationContext().getFilesDir(), "wallpapers/IMG_1.jpg"), cropped);
        assertTrue(cropped.length() > 0);
    }
}
