package o;

import io.reactivex.functions.Function;

/** RxJava 2's Function under its obfuscated name. */
public interface ceI<T, R> extends Function<T, R> {
}
