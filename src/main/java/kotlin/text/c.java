package kotlin.text;

import java.nio.charset.Charset;

/** Kotlin's charsets under the short name the code uses: a is UTF-8. */
public final class c {
    public static final Charset a = Charsets.UTF_8;

    private c() {
    }
}
