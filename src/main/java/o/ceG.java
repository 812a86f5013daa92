package o;

import io.reactivex.functions.Consumer;

/** RxJava 2's Consumer under its obfuscated name: ι is accept. */
@FunctionalInterface
public interface ceG<T> extends Consumer<T> {

    void ι(T value) throws Exception;

    @Override
    default void accept(T value) throws Exception {
        ι(value);
    }
}
