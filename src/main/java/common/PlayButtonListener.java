/*
 * Forwards a click on the trim screen's play button to VideoTrimActivity.pausePlayer for the
 * activity given at construction; the clicked view is not read.
 */
package common;

import android.view.View;

import com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimActivity;

/** The trim screen's play button: the video plays. */
public final class PlayButtonListener implements View.OnClickListener {
    private final VideoTrimActivity activity;

    public PlayButtonListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VideoTrimActivity.pausePlayer(activity);
    }
}
