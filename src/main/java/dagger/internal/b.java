package dagger.internal;

import dagger.Lazy;
import javax.inject.Provider;

/** Dagger's DoubleCheck.lazy under its obfuscated name: hands on to dagger.internal.DoubleCheck. */
public final class b {
    private b() {
    }

    public static <T> Lazy<T> a(Provider<T> provider) {
        return DoubleCheck.lazy(provider);
    }
}
