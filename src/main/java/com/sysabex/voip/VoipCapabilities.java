package com.sysabex.voip;

/** What the VoIP account allows: set when the account's capabilities are known (off until then). */
public final class VoipCapabilities {
    /** The account can place out-calls (calls to plain phone numbers). */
    public static boolean isVoipSupported;
    /** Calls are restricted for this account. */
    public static boolean isRestricted;

    private VoipCapabilities() {
    }
}
