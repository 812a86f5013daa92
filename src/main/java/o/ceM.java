package o;

import io.reactivex.internal.functions.ObjectHelper;

/** RxJava's ObjectHelper under its obfuscated name: hands on to io.reactivex.internal.functions.ObjectHelper. */
public final class ceM {
    private ceM() {
    }

    public static <T> T Ι(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }

    public static int ɩ(int value, String paramName) {
        return ObjectHelper.verifyPositive(value, paramName);
    }
}
