package o;

import io.reactivex.functions.Predicate;

/** RxJava 2's Predicate under its obfuscated name: ɩ is test. */
@FunctionalInterface
public interface ceL<T> extends Predicate<T> {

    boolean ɩ(T value) throws Exception;

    @Override
    default boolean test(T value) throws Exception {
        return ɩ(value);
    }
}
