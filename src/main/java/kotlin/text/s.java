package kotlin.text;

/** Kotlin's string helpers under the short names the code uses: i0 is isBlank, Z is contains (a character). */
public final class s {
    private s() {
    }

    public static boolean i0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean Z(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }
}
