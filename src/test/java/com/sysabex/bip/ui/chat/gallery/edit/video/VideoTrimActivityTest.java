package com.sysabex.bip.ui.chat.gallery.edit.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.edit.BaseMediaEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import common.MediaItem;

/** The video trim screen, started with the video to trim as its extra. */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimActivityTest {

    /**
     * The screen lays out its player, play button, times and trim bar (3 s at least, the whole video at most), then
     * stops on its last step: the player's path starts with a hidden prefix.
     */
    @Test
    public void theTrimScreenSetsUpItsBarThenStopsAtTheHiddenPathPrefix() {
        MediaItem item = new MediaItem();
        item.type = MediaItem.TYPE_VIDEO;
        item.sourcePath = "/sdcard/clip.mp4";
        item.durationMillis = 20_000;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VideoTrimActivity.class)
            .putExtra(BaseMediaEditActivity.EXTRA_MEDIA_ITEM, item);
        ActivityController<VideoTrimActivity> controller = Robolectric.buildActivity(VideoTrimActivity.class, intent);
        Throwable error = null;
        try {
            controller.create();
        } catch (RuntimeException e) {
            error = e;
        }
        while (error != null && !(error instanceof UnsupportedOperationException)) error = error.getCause();
        assertTrue(String.valueOf(error), error != null && error.getMessage().startsWith("hidden string"));

        VideoTrimActivity screen = controller.get();
        assertEquals("Trim video", ((TextView) screen.findViewById(R.id.media_edit_title)).getText().toString());
        assertEquals(View.GONE, screen.playButton.getVisibility());
        assertEquals(View.GONE, screen.rangesTimeText.getVisibility());
        assertEquals(3_000, screen.trimView.minTimeLimit);
        assertEquals(20_000, screen.trimView.maxTimeLimit);
        assertEquals(1, screen.mediaView.listeners.size());
        assertTrue(screen.mediaView.playingTimeChangeListener instanceof common.PlayingTimeListener);

        // The bar's range listener (set before the stop): a 2 s - 9 s range shows its 7 s and the play button.
        screen.trimView.onChangeListener.onRangeChanged(2_000, 9_000);
        TextView total = screen.findViewById(R.id.video_trim_total_time_text);
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals("00:07", total.getText().toString());
        assertEquals(View.VISIBLE, screen.playButton.getVisibility());
    }
}
