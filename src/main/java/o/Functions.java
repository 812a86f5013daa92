package o;

import common.ValueSupplier;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscription;

/**
 * RxJava's internal Functions (identity, the empty action and consumer) and, under their short names, a supplier of a fixed value (justCallable), the
 * missing-error handler (to RxJavaPlugins.onError), the empty action, and the subscriber start that requests
 * every item (RequestMax).
 */
public final class Functions {

    private Functions() {
    }

    public static <T> ceI<T, T> identity() {
        return value -> value;
    }

    public static final EmptyAction EMPTY_ACTION = () -> { };

    public static <T> ceG<T> emptyConsumer() {
        return value -> { };
    }

    /** The missing-error handler (to RxJavaPlugins.onError), as ॱ. */
    public static final Consumer<Throwable> ι = RxJavaPlugins::onError;

    public static <T> ValueSupplier<T> ˋ(T value) {
        return new ValueSupplier<T>() {
            @Override
            public T call() {
                return value;
            }
        };
    }

    public static final Consumer<Throwable> ॱ = RxJavaPlugins::onError;

    public static final Action ˎ = () -> { };

    /** The missing-error handler under the library's name. */
    public static final Consumer<Throwable> ON_ERROR_MISSING = ι;

    /** The empty consumer, as ɩ(). */
    public static <T> Consumer<T> ɩ() {
        return emptyConsumer();
    }

    /** The empty action, as ı. */
    public static final Action ı = EMPTY_ACTION;

    public static Consumer<Subscription> ˏ() {
        return subscription -> subscription.request(Long.MAX_VALUE);
    }
}
