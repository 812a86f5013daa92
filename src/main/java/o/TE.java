package o;

import io.reactivex.internal.functions.ObjectHelper;

/** RxJava 2's ObjectHelper under another obfuscated name: ˋ is requireNonNull. */
public final class TE {
    private TE() {
    }

    public static <T> T ˋ(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
