package o;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/** A provider as a lazy, for the passcode injection: dagger's DoubleCheck. */
public final class LazyWrapper {
    private LazyWrapper() {
    }

    public static <T> Lazy<T> wrap(Provider<T> provider) {
        return DoubleCheck.lazy(provider);
    }
}
