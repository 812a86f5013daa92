package unnamed;

/** Log tags of the sign-up, SIM-change and push-token code. */
public final class LogTags {

    /** The app's general tag. */
    public static final String TAG = "BiP";
    /** SIM state changes. */
    public static final String TAG_SIM = "SIM";
    /** The SMS registration step. */
    public static final String SMS_REG = "SMS_REG";

    private LogTags() {
    }
}
