package o;

/** Retrofit's own checks under the app's names. */
public final class RetrofitUtils {
    private RetrofitUtils() {
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    /** A service must be an interface that extends no other. */
    public static <T> void validateInterface(Class<T> service) {
        if (!service.isInterface()) throw new IllegalArgumentException("API declarations must be interfaces.");
        if (service.getInterfaces().length > 0) throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
    }
}
