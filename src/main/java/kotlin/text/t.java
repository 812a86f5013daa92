package kotlin.text;

/** Kotlin's string helpers under the short names the code uses: h0 is contains (the text holds the other, case as given). */
public final class t {
    private t() {
    }

    public static boolean h0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
