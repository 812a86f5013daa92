package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.sysabex.bip.BipApplication;

/** The device's call audio: its audio mode, and whether a call holds the audio now. */
public final class CallAudioSettings {

    private static final CallAudioSettings INSTANCE = new CallAudioSettings();

    private CallAudioSettings() {
    }

    public static CallAudioSettings getInstance() {
        return INSTANCE;
    }

    /** AudioManager's current mode (MODE_NORMAL when there is no audio service). */
    public int getAudioMode() {
        AudioManager am = (AudioManager) BipApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        return am == null ? AudioManager.MODE_NORMAL : am.getMode();
    }

    /** True while a call (telephony or VoIP) has the audio. */
    public boolean isEnabled() {
        int mode = getAudioMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    public boolean isActive() {
        return isEnabled();
    }
}
