package o;

import android.widget.SeekBar;

import com.yandex.zenkit.webBrowser.VideoActivity;

import unnamed.VideoPlayer;

/** The video's seek bar: a drag by the user seeks the player to that share of the video (progress in %). */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final VideoActivity activity;

    public SeekBarListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
