/*
 * Drives the audio page of the picked-media screen under Robolectric. Each test builds a
 * CustomGalleryItem for an audio file that is never written and passes it to an AudioFragment
 * through BaseMediaFragment.arguments. The page is then added to the shared
 * OlderPhotoPickerTest.Host activity with commitNow, so its binding exists before the assertions
 * run. The first test checks the controller and URI handed to the player, then runs the main
 * looper's clock until the player's failure shows the error mark. The second marks the page
 * visible before it is attached, and both release the media view at the end.
 */
package com.sysabex.bip.ui.chat.gallery.selected.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryContentType;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.bip.ui.chat.gallery.photo.OlderPhotoPickerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** An audio page of the picked media: it hands its item to its player, with its player bar attached. */
@RunWith(RobolectricTestRunner.class)
public class AudioFragmentTest {

    @Test
    public void theAudioPagePreparesItsItemAndShowsTheErrorMarkWhenItCannotPlay() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The file is never created, so the player can only fail on this path, which is what the
        // error-mark check waits for.
        File missing = new File(context.getFilesDir(), "voice-gone.m4a");
        CustomGalleryItem item = new CustomGalleryItem(11, CustomGalleryContentType.TYPE_AUDIO, missing.getPath(), missing.getPath());
        AudioFragment page = new AudioFragment();
        page.setArguments(BaseMediaFragment.arguments(item));
        OlderPhotoPickerTest.Host host = Robolectric.buildActivity(OlderPhotoPickerTest.Host.class).setup().get();
        // commitNow runs the fragment's lifecycle at once, so getBinding() is usable on the very
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.mainActContent, page).commitNow();

        assertSame(page.getBinding().mediaControllerView, page.getBinding().mediaView.mediaController);
        assertEquals(android.net.Uri.fromFile(missing), page.getBinding().mediaView.getMediaURI());
        // Right after attach the error mark is still hidden, because the failure has not come back
        // yet.
        assertEquals(View.GONE, page.getBinding().mediaError.getVisibility());

        // The player works on its own thread on the clock: let time pass until its error comes back.
        for (int i = 0; i < 100 && page.getBinding().mediaError.getVisibility() != View.VISIBLE; i++) {
            // There are at most 100 rounds, each advancing the paused main looper by 100 ms and
            // sleeping 20 ms of real time for the player's thread, so the wait gives up after
            // about 10 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, page.getBinding().mediaError.getVisibility());
        // Once the error is shown, the play button is hidden as well.
        assertEquals(View.GONE, page.getBinding().playButton.getVisibility());
        page.getBinding().mediaView.release();
    }

    /** A pager may mark its page shown before the page has its view. */
    @Test
    public void aPageShownBeforeItHasItsViewOpens() {
        File missing = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "voice-gone.m4a");
        AudioFragment page = new AudioFragment();
        page.setArguments(BaseMediaFragment.arguments(new CustomGalleryItem(11, CustomGalleryContentType.TYPE_AUDIO, missing.getPath(), missing.getPath())));
        // The hint is set before the fragment has a view, and the page must still build its view
        // and prepare its item once it is attached.
        page.setUserVisibleHint(true);
        OlderPhotoPickerTest.Host host = Robolectric.buildActivity(OlderPhotoPickerTest.Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.mainActContent, page).commitNow();

        assertEquals(android.net.Uri.fromFile(missing), page.getBinding().mediaView.getMediaURI());
        page.getBinding().mediaView.release();
    }
}
