package common;

import io.reactivex.functions.Consumer;

import o.SimpleAction;

/** o.Functions' empty consumer and missing-error handler under the short names the older chat list calls, and the empty action. */
public final class Functions {
    private Functions() {
    }

    public static <T> Consumer<T> ˊ() {
        return o.Functions.emptyConsumer();
    }

    public static final Consumer<Throwable> ˋ = o.Functions.ON_ERROR_MISSING;

    public static final SimpleAction ॱ = () -> { };
}
