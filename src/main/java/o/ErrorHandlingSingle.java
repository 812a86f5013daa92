package o;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Consumer;

/** A one-answer task whose error is first handed to a handler (RxJava's doOnError). */
public final class ErrorHandlingSingle<T> extends Single<T> {
    private final Single<T> source;
    private final Consumer<? super Throwable> onError;

    public ErrorHandlingSingle(Single<T> source, Consumer<? super Throwable> onError) {
        this.source = source;
        this.onError = onError;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.doOnError(onError).subscribe(observer);
    }
}
