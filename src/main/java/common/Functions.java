package common;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import o.SimpleAction;

/** RxJava's internal Functions under the short names the older chat list calls: the empty consumer, the missing-error handler, the empty action. */
public final class Functions {
    private Functions() {
    }

    public static <T> Consumer<T> ˊ() {
        return value -> { };
    }

    public static final Consumer<Throwable> ˋ = RxJavaPlugins::onError;

    public static final SimpleAction ॱ = () -> { };
}
