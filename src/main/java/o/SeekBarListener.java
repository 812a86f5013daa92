package o;

import android.widget.SeekBar;

import com.sysabex.bip.ui.chat.FollowMeSettingsActivity;
import com.yandex.zenkit.webBrowser.VideoActivity;

import unnamed.VideoPlayer;

/**
 * The video's seek bar: a drag by the user seeks the player to that share of the video (progress in %). Or the
 * follow-me settings screen's circle: its progress is the share's length in minutes, shown as h:mm on the clock.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final VideoActivity activity;
    private final FollowMeSettingsActivity followMeSettings;

    public SeekBarListener(VideoActivity activity) {
        this.activity = activity;
        this.followMeSettings = null;
    }

    public SeekBarListener(FollowMeSettingsActivity followMeSettings) {
        this.activity = null;
        this.followMeSettings = followMeSettings;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (followMeSettings != null) {
            followMeSettings.clockView.setText(String.format(java.util.Locale.ROOT, "%d:%02d", progress / 60, progress % 60));
            return;
        }
        if (!fromUser) return;
        VideoPlayer player = VideoActivity.getPlayer(activity);
        int position = player.duration * progress / 100;
        VideoActivity.setPosition(activity, position);
        player.seekTo(position);
        VideoActivity.updateProgress(activity, position, player.duration);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
