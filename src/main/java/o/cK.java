package o;

import android.util.Log;

/** Google Mobile Ads' client logger (obfuscated name): an error with its cause. */
public final class cK {
    private static final String TAG = "Ads";

    private cK() {
    }

    public static void ɩ(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
