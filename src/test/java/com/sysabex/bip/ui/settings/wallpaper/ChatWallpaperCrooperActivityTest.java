/*
 * Writes a 200x400 PNG into the app files folder, opens the cropper with its path in
 * EXTRA_PHOTO_PATH and waits for the view model's decoded bitmap before pressing Button_crop. The
 * saved crop keeps the photo's base name with a .jpg extension under files/wallpapers.
 */
package com.sysabex.bip.ui.settings.wallpaper;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The older cropper, started by its intent (nothing opens it): it shows the photo, and Crop saves it in the wallpapers folder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class ChatWallpaperCrooperActivityTest {

    @Test
    public void cropSavesTheWallpaper() throws Exception {
        File photo = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "IMG_2.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChatWallpaperCrooperActivity cropper = Robolectric.buildActivity(ChatWallpaperCrooperActivity.class,
                new Intent().putExtra("EXTRA_PHOTO_PATH", photo.getPath())).setup().get();
        // The photo is decoded off the main thread, so the crop click waits until decodedBitmap
        // holds a value.
        com.sysabex.bip.xmpp.GroupCreationTest.waitUntil(() -> cropper.viewModel.decodedBitmap.getValue() != null);

        cropper.findViewById(R.id.Button_crop).performClick();

        // IMG_2.png is expected back as wallpapers/IMG_2.jpg: same base name, new extension.
        File saved = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "wallpapers/IMG_2.jpg");
        // Waiting on a non-zero length rather than on exists() waits until the write has produced
        // data.
        com.sysabex.bip.xmpp.GroupCreationTest.waitUntil(() -> saved.length() > 0);
        assertTrue(saved.exists());
    }
}
