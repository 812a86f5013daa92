package util;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's parameter null check under the name the channel info model imports. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void checkNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
