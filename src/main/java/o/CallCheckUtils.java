package o;

/** Which call types another app may ask for. */
public final class CallCheckUtils {
    private CallCheckUtils() {
    }

    public static boolean isUnsupportedCallType(String type) {
        return type != null && !"audio".equals(type) && !"video".equals(type);
    }

    public static boolean isRestrictedCallType(String type) {
        return false;
    }
}
