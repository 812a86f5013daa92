package kotlin.text;

/** Kotlin's string helpers under the short names the code uses: k0 is lastIndexOf, i0 is isBlank, Z is contains (a character). */
public final class s {
    private s() {
    }

    /** lastIndexOf(text, sub) with its defaults (the mask of default arguments is 6). */
    public static int k0(String text, String sub, int defaults) {
        return StringsKt.lastIndexOf(text, sub, StringsKt.getLastIndex(text), false);
    }

    public static boolean i0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean Z(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }
}
