package androidx.compose.ui.text;

/** The app's outlined string templates (its code, under a library package name). */
public final class StringTemplates {
    private StringTemplates() {
    }

    /** first + number + then + last. */
    public static String concat(String first, int value, String then, String last) {
        return first + value + then + last;
    }

    /** number + text. */
    public static String numberThen(int value, String text) {
        return value + text;
    }
}
