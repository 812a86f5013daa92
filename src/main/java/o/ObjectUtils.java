package o;

import io.reactivex.internal.functions.ObjectHelper;

/** RxJava's argument checks (ObjectHelper) under the name the app's stream code imports. */
public class ObjectUtils {

    protected ObjectUtils() {
    }

    /** The value, or a NullPointerException with the message when it is null. */
    public static <T> T requireNonNull(T value, String message) {
        return ObjectHelper.requireNonNull(value, message);
    }

    /** The value, or an IllegalArgumentException when it isn't above 0. */
    public static int verifyPositive(int value, String name) {
        return ObjectHelper.verifyPositive(value, name);
    }
}
