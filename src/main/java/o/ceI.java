package o;

import io.reactivex.functions.Function;

/** RxJava 2's Function under its obfuscated name: ι is apply. */
@FunctionalInterface
public interface ceI<T, R> extends Function<T, R> {

    R ι(T value) throws Exception;

    @Override
    default R apply(T value) throws Exception {
        return ι(value);
    }
}
