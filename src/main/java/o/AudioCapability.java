package o;

import unnamed.CallAudioSettings;

/** Whether the audio is taken (a call holds it), so no call can be offered now. */
public final class AudioCapability {

    private AudioCapability() {
    }

    public static boolean isBusy() {
        return CallAudioSettings.getInstance().isEnabled();
    }
}
