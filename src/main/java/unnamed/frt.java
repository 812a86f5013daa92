package unnamed;

import io.reactivex.functions.Consumer;

/** RxJava 2's Consumer under its obfuscated name: a(value) = accept. */
public interface frt<T> extends Consumer<T> {
    void a(T value) throws Exception;

    @Override
    default void accept(T value) throws Exception {
        a(value);
    }
}
