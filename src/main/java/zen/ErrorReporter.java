package zen;

import android.text.TextUtils;
import android.util.Log;

/** The feed's error report (to the log) and the small text checks its screens make. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String format, Object... args) {
        Log.e("ZenError", String.format(format, args));
    }

    /** A text made from a template, in a fixed locale (event values are read by machines). */
    public static String format(String template, Object... args) {
        return String.format(java.util.Locale.US, template, args);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Length of the text without surrounding spaces; 0 for none. */
    public static int getTextLength(CharSequence text) {
        return text == null ? 0 : TextUtils.getTrimmedLength(text);
    }
}
