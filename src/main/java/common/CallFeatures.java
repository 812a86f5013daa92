package common;

/** Whether the app's calls are on for this account (the account's voip feature). */
public final class CallFeatures {
    private CallFeatures() {
    }

    public static boolean enabled = util.DeviceIds.isVoipSupported();
}
