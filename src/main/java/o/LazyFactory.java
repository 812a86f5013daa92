package o;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/** A provider as a lazy (made on first get, then kept): dagger's DoubleCheck. */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static <T> Lazy<T> create(Provider<T> provider) {
        return DoubleCheck.lazy(provider);
    }
}
