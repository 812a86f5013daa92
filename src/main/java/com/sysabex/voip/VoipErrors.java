package com.sysabex.voip;

/** The VoIP errors the app tells the user of (CoreProvider.showError). */
public enum VoipErrors {
    GENERIC_ERROR(1),
    /** A call held for a phone-network call could not be resumed. */
    RESUME_FAILED(2),
    /** The in-call screen closed without a reason given. */
    DEFAULT_CLOSE_REASON(0);

    public final int code;

    VoipErrors(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
