/*
 * Toggles the video screen's playback on each click, based on the player's current state.
 */
package unnamed;

import android.view.View;

import com.yandex.zenkit.webBrowser.VideoActivity;

import zen.PlayerState;

/** The play/pause button: pauses a playing video, else plays it (again). */
public class PlayPauseClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public PlayPauseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any state other than PLAYING leads to playVideo, so a click on a video that is not
        // playing starts it.
        if (VideoActivity.getPlayer(activity).state == PlayerState.PLAYING) {
            VideoActivity.pauseVideo(activity);
        } else {
            VideoActivity.playVideo(activity);
        }
    }
}
