package o;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin null checks under the name the code calls them by: NullChecks' checks, except the two older forms below,
 * which hand on to their own kotlin.jvm.internal.Intrinsics methods.
 */
public final class Preconditions extends NullChecks {
    private Preconditions() {
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        Intrinsics.checkParameterIsNotNull(value, paramName);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static void throwNullPointer() {
        throw new NullPointerException();
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }

    /** The check of a value an expression gave (Intrinsics.checkNotNullExpressionValue). */
    public static void checkNotNullNamed(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A value that must not be empty: refused with the given message when it is. */
    public static void requireNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }
}
