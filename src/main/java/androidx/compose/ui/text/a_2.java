package androidx.compose.ui.text;

/** The app's outlined string templates (its code, under a library package name). */
public final class a_2 {
    private a_2() {
    }

    /** first + number + then + last. */
    public static String i(String first, int value, String then, String last) {
        return first + value + then + last;
    }

    /** number + text. */
    public static String f(int value, String text) {
        return value + text;
    }
}
