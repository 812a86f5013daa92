package o;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics under an obfuscated name: p is checkNotNullParameter. */
public final class mi4 {
    private mi4() {
    }

    public static void p(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
