package unnamed;

import io.reactivex.functions.Function;

/** RxJava 2's Function under its obfuscated name: a(value) = apply. */
public interface fru<T, R> extends Function<T, R> {
    R a(T value) throws Exception;

    @Override
    default R apply(T value) throws Exception {
        return a(value);
    }
}
