package o;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;

/** RxJava 2's Single under its obfuscated name: wraps a SingleSource and hands members on to Single. */
public class cer<T> extends Single<T> implements ceu<T> {

    private final SingleSource<T> source;

    protected cer(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }

    /** Single.wrap */
    @SuppressWarnings("unchecked")
    public static <T> cer<T> ı(SingleSource<T> source) {
        return source instanceof cer ? (cer<T>) source : new cer<>(source);
    }

    /** Single.fromCallable */
    public static <T> cer<T> ι(java.util.concurrent.Callable<? extends T> callable) {
        return new cer<>(Single.fromCallable(callable));
    }

    /** subscribe(onSuccess, onError) */
    public final ceC ι(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return ceC.ı(subscribe(onSuccess, onError));
    }
}
