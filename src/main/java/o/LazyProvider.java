package o;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/** A graph provider as a lazy value (made on first get, then kept), as the screens inject their objects. */
public final class LazyProvider {
    private LazyProvider() {
    }

    public static <T> Lazy<T> lazy(Provider<T> provider) {
        return DoubleCheck.lazy(provider);
    }
}
