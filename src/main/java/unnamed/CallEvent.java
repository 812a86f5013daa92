package unnamed;

/** Why the app ends a call by itself; getReason() is what the call's end is recorded with. */
public enum CallEvent {
    BLUETOOTH_TURNED_OFF("bluetooth_turned_off");

    private final String reason;

    CallEvent(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
