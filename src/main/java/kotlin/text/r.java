package kotlin.text;

/** Kotlin's string helpers under the short names the code uses: P compares two texts, ignoring case when asked. */
public final class r {

    private r() {
    }

    public static boolean P(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }
}
