package unnamed;

import android.content.SharedPreferences;

/**
 * Whether the user's line was confirmed for calls out to phones (by a one-time code or over the mobile network), and
 * whether the user asked not to be asked again; kept in the app's preferences.
 */
public final class OtpVerificationManager {
    private static final OtpVerificationManager INSTANCE = new OtpVerificationManager();
    private static final String KEY_VERIFIED = "bipout_otp_verified";
    private static final String KEY_DO_NOT_ASK_AGAIN = "bipout_otp_do_not_ask_again";

    private OtpVerificationManager() {
    }

    public static OtpVerificationManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences() {
        return PreferencesProvider.getPreferences();
    }

    /** The line was confirmed once before. */
    public boolean hasVerificationSession() {
        return preferences().getBoolean(KEY_VERIFIED, false);
    }

    public void setVerified(boolean verified) {
        preferences().edit().putBoolean(KEY_VERIFIED, verified).apply();
    }

    public boolean isDoNotAskAgain() {
        return preferences().getBoolean(KEY_DO_NOT_ASK_AGAIN, false);
    }

    public void setDoNotAskAgain(boolean doNotAskAgain) {
        preferences().edit().putBoolean(KEY_DO_NOT_ASK_AGAIN, doNotAskAgain).apply();
    }

    /** A call out asks for the line's confirmation while a code can be sent (connected) and the user did not opt out. */
    public boolean isOtpRequired(boolean connected) {
        return connected && !isDoNotAskAgain();
    }

    /** The line was confirmed (the connection does not change a confirmation once made). */
    public boolean isOtpVerified(boolean connected) {
        return hasVerificationSession();
    }
}
