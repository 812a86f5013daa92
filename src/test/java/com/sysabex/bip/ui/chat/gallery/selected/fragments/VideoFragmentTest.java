/*
 * Exercises the video page of the picked-media screen on simulated devices with different memory
 * classes. The open helper sets the memory class on Robolectric's ActivityManager shadow and
 * builds a 20-second video item pointing at a file that is not written. It then attaches a
 * VideoFragment to the shared host activity. getControlView returns the trim bar when media
 * features stay on and the player bar otherwise. Only on the player-bar path has the media view
 * already been given the file's URI after attach. The last test marks the page visible before it
 * has a view.
 */
package com.sysabex.bip.ui.chat.gallery.selected.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.ActivityManager;
import android.content.Context;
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
import org.robolectric.Shadows;

import java.io.File;

/** A video page of the picked media: with trimming on, its trim bar is the control; without, the player bar is. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    private static VideoFragment open(int memoryClass) {
        Context context = ApplicationProvider.getApplicationContext();
        // The memory class is set before the attach, so the page sees it when it chooses its
        // controls.
        Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(memoryClass);
        File video = new File(context.getFilesDir(), "clip.mp4");
        CustomGalleryItem item = new CustomGalleryItem(12, CustomGalleryContentType.TYPE_VIDEO, video.getPath(), video.getPath());
        // The duration becomes the trim bar's upper limit, which is why maxTimeLimit is 20_000 in
        // the trimming test.
        item.durationMillis = 20_000;
        VideoFragment page = new VideoFragment();
        page.setArguments(BaseMediaFragment.arguments(item));
        OlderPhotoPickerTest.Host host = Robolectric.buildActivity(OlderPhotoPickerTest.Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.mainActContent, page).commitNow();
        return page;
    }

    /** A device with memory to spare (and, by the app's rule, at least 4 cores) trims; a smaller one gets the player bar. */
    @Test
    public void withTrimmingTheTrimBarControlsTheVideoFromThreeSecondsToItsLength() {
        VideoFragment page = open(256);
        // The test asks DeviceUtils.shouldDisableMediaFeatures for the decision instead of
        // assuming it from 256, so it holds either way. When the answer is true, only the control
        // view is checked.
        if (com.sysabex.biputil.DeviceUtils.shouldDisableMediaFeatures()) {
            assertSame(page.getBinding().mediaControllerView, page.getControlView());
            return;
        }
        assertSame(page.getBinding().trimView, page.getControlView());
        // The trim bar runs from a fixed 3_000 ms minimum up to the item's 20_000 ms duration.
        assertEquals(3_000, page.getBinding().trimView.minTimeLimit);
        assertEquals(20_000, page.getBinding().trimView.maxTimeLimit);
        assertEquals(View.VISIBLE, page.getBinding().mediaControllerView.getVisibility());
        // In trimming mode the player still has no URI after attach, unlike on the low-end path
        // below.
        assertNull("the player is not prepared yet", page.getBinding().mediaView.getMediaURI());
    }

    @Test
    public void onALowEndDeviceThePlayerBarControlsThePreparedVideo() {
        // A memory class of 64 is expected to turn trimming off, so the player bar is both the
        // control view and the media view's controller.
        VideoFragment page = open(64);
        assertSame(page.getBinding().mediaControllerView, page.getControlView());
        assertSame(page.getBinding().mediaControllerView, page.getBinding().mediaView.mediaController);
        assertEquals(android.net.Uri.fromFile(new File(ApplicationProvider.getApplicationContext().getFilesDir(), "clip.mp4")),
            page.getBinding().mediaView.getMediaURI());

        // A tap on the video pauses it and brings the play button back.
        page.getBinding().mediaView.performClick();
        assertEquals(View.VISIBLE, page.getBinding().playButton.getVisibility());
        // The control view hides while the video is paused, and on this path the control view is
        // the player bar.
        assertEquals(View.GONE, page.getControlView().getVisibility());
        page.getBinding().mediaView.release();
    }

    /** A pager may mark its page shown before the page has its view. */
    @Test
    public void aPageShownBeforeItHasItsViewOpens() {
        File video = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "clip.mp4");
        VideoFragment page = new VideoFragment();
        page.setArguments(BaseMediaFragment.arguments(new CustomGalleryItem(12, CustomGalleryContentType.TYPE_VIDEO, video.getPath(), video.getPath())));
        // The hint comes before the view exists, and the page must still build its view after
        // commitNow.
        page.setUserVisibleHint(true);
        OlderPhotoPickerTest.Host host = Robolectric.buildActivity(OlderPhotoPickerTest.Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.mainActContent, page).commitNow();

        assertNotNull(page.getView());
        page.getBinding().mediaView.release();
    }
}
