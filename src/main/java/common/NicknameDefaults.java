package common;

import android.os.Build;

/** The name offered when the user has none and no account names one: the device's model. */
public final class NicknameDefaults {
    private NicknameDefaults() {
    }

    public static String fallback() {
        return Build.MODEL;
    }
}
