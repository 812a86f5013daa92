package o;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

/** A one-answer background step of the older chat list (an RxJava Single). */
public final class SingleTask<T> extends Single<T> {
    private final SingleSource<T> source;

    private SingleTask(SingleSource<T> source) {
        this.source = source;
    }

    public static <T> SingleTask<T> fromCallable(Callable<? extends T> callable) {
        return new SingleTask<>(Single.<T>fromCallable(callable));
    }

    public static <T> SingleTask<T> wrap(SingleSource<T> source) {
        return source instanceof SingleTask ? (SingleTask<T>) source : new SingleTask<>(source);
    }

    /** Subscribes with one callback for the answer or the error. */
    public Disposable subscribeWithCallback(BiConsumer<? super T, ? super Throwable> callback) {
        return subscribe(callback);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
