package unnamed;

/** Why the app ends a call by itself; getReason() is what the call's end is recorded with. */
public enum CallEvent {
    BLUETOOTH_TURNED_OFF("bluetooth_turned_off"),
    /** The user ended the call with the ongoing-call notification's button (voice / video call). */
    NOTIFICATION_VOICE_HANGUP("notification_voice_hangup"),
    NOTIFICATION_VIDEO_HANGUP("notification_video_hangup");

    private final String reason;

    CallEvent(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
