package com.sysabex.voip;

/** What the VoIP account allows: set when the account's capabilities are known (off until then). */
public final class VoipCapabilities {
    /** The account can place out-calls (calls to plain phone numbers). */
    public static boolean isVoipSupported;
    /** Calls are restricted for this account. */
    public static boolean isRestricted;
    /** The account's calls to phone numbers go out over the network (app to network). */
    public static boolean app2Network;
    /** Calls to phone numbers go out from the app (app to network): the emergency page then dials its contacts so. */
    public static boolean isBipOutCallEnabled;
    /** Calls to the account's phone number ring in the app (network to app). */
    public static boolean network2App;

    private VoipCapabilities() {
    }
}
