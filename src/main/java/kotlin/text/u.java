package kotlin.text;

/** Kotlin's string helpers under the short names the code uses: M0 is first (the first character; empty text throws). */
public final class u {
    private u() {
    }

    public static char M0(CharSequence text) {
        return StringsKt.first(text);
    }
}
