package o;

import android.content.Context;

import com.sysabex.bip.AppContextHolder;

/** String resources formatted with arguments, and small emptiness tests on text. */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** The string resource formatted with the arguments (application resources). */
    public static String format(int resId, Object... args) {
        return format(AppContextHolder.getContext(), resId, args);
    }

    public static String format(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static String getString(int resId, Object... args) {
        return format(resId, args);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /** Empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** Non-empty and only decimal digits. */
    public static boolean isNumeric(CharSequence text) {
        if (isEmpty(text)) return false;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) return false;
        }
        return true;
    }

    /** Number of characters as the user sees them (code points), 0 for null. */
    public static int characterCount(CharSequence text) {
        return text == null ? 0 : Character.codePointCount(text, 0, text.length());
    }
}
