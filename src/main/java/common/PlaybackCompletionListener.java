package common;

import android.media.MediaPlayer;

import com.sysabex.bip.sms.ui.activities.SmsMessageSoundSettingsActivity;

/** A sound preview that has played to its end is released. */
public enum PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    INSTANCE;

    @Override
    public void onCompletion(MediaPlayer mp) {
        SmsMessageSoundSettingsActivity.releasePlayer(mp);
    }
}
