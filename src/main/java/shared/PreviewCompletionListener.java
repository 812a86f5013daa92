package shared;

import android.media.MediaPlayer;

import com.sysabex.bip.ui.settings.MessageSoundSettingsActivity;

/** Frees the message sound picker's preview player once the preview has played. */
public enum PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    INSTANCE;

    @Override
    public void onCompletion(MediaPlayer player) {
        MessageSoundSettingsActivity.releasePlayer(player);
    }
}
