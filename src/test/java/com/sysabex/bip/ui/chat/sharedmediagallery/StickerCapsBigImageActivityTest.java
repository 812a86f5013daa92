package com.sysabex.bip.ui.chat.sharedmediagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** A sticker opened full screen shows its title, and Share hands the picture's file to the share chooser. */
@RunWith(RobolectricTestRunner.class)
public class StickerCapsBigImageActivityTest {

    @Test
    public void stickerIsSharedAsItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File sticker = new File(app.getCacheDir(), "sticker.png");
        // The file must exist on disk for the share path to find it; the test never checks its
        // three bytes.
        try (FileOutputStream out = new FileOutputStream(sticker)) {
            out.write(new byte[]{1, 2, 3});
        }
        Intent intent = new Intent(app, StickerCapsBigImageActivity.class)
                .putExtra(StickerCapsBigImageActivity.EXTRA_URL, "file://" + sticker.getAbsolutePath())
                .putExtra(StickerCapsBigImageActivity.EXTRA_IS_STICKER, true)
                .putExtra(StickerCapsBigImageActivity.EXTRA_PID, "pid-1");
        StickerCapsBigImageActivity screen = Robolectric.buildActivity(StickerCapsBigImageActivity.class, intent).setup().get();

        assertEquals("Sticker", ((TextView) screen.findViewById(R.id.headerNavigationTitle)).getText().toString());
        View share = screen.findViewById(R.id.imgShare);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();

        // The started activity is the chooser, and the actual send intent sits inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.sysabex.bip.provider", stream.getAuthority());
        // Only the file name ending is checked, since the path segment the provider places before
        // it is its own.
        assertTrue(stream.getPath().endsWith("sticker.png"));
    }
}
