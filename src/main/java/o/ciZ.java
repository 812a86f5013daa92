package o;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's parameter null check (Intrinsics.checkNotNullParameter) under its obfuscated name. */
public final class ciZ {
    private ciZ() {
    }

    public static void Ι(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
