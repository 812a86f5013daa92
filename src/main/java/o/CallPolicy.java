package o;

import unnamed.CallAudioSettings;

/** The in-call policy: in force while a call holds the audio. */
public final class CallPolicy {

    private CallPolicy() {
    }

    public static boolean isEnabled() {
        return CallAudioSettings.getInstance().isEnabled();
    }

    /** Background work waits while a call holds the audio (the offline-message job's same check). */
    public static boolean isBlocked() {
        return CallAudioSettings.getInstance().isActive();
    }
}
