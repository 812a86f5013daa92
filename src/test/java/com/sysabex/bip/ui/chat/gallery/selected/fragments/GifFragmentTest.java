/*
 * Checks that the GIF page of the picked-media screen shows a GIF file as an animated Glide
 * GifDrawable in its gifView. The test writes the GIF byte array to a file in the app's files
 * directory and wraps that path in a CustomGalleryItem of TYPE_GIF. It passes the item through
 * BaseMediaFragment.arguments and attaches the page to the shared host activity. The drawable is
 * set some time after the attach, so the test waits on it before asserting.
 */
package com.sysabex.bip.ui.chat.gallery.selected.fragments;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryContentType;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.bip.ui.chat.gallery.photo.OlderPhotoPickerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** A GIF page of the picked media: the page's item is a GIF file, which the page shows animated. */
@RunWith(RobolectricTestRunner.class)
public class GifFragmentTest {
    /** A 1x1 GIF89a picture. */
    private static final byte[] GIF = {
        0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 0x01, 0x00, 0x01, 0x00, (byte) 0x80, 0x00, 0x00, (byte) 0xff, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x21, (byte) 0xf9, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2c, 0x00, 0x00, 0x00, 0x00, 0x01,
        0x00, 0x01, 0x00, 0x00, 0x02, 0x02, 0x44, 0x01, 0x00, 0x3b};

    @Test
    public void theGifPageShowsTheGif() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File gif = new File(context.getFilesDir(), "wave.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // The bytes must be on disk before the page is attached, since the page loads from the
            // item's path.
            out.write(GIF);
        }
        CustomGalleryItem item = new CustomGalleryItem(9, CustomGalleryContentType.TYPE_GIF, gif.getPath(), gif.getPath());
        GifFragment page = new GifFragment();
        page.setArguments(BaseMediaFragment.arguments(item));
        OlderPhotoPickerTest.Host host = Robolectric.buildActivity(OlderPhotoPickerTest.Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.mainActContent, page).commitNow();
        ImageView view = page.getView().findViewById(R.id.gifView);
        // The drawable is not there yet when commitNow returns, so the test waits on this
        // condition first. If the wait ends without a GifDrawable, the assertion's message shows
        // whichever drawable is there.
        OlderPhotoPickerTest.waitFor(() -> view.getDrawable() instanceof GifDrawable);
        assertTrue(String.valueOf(view.getDrawable()), view.getDrawable() instanceof GifDrawable);
    }
}
