package o;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** RxJava 2's SingleSubscribeOn, with subscribe(onSuccess, onError) under the short name ι. */
public final class SingleSubscribeOn<T> extends io.reactivex.Single<T> {
    private final io.reactivex.Single<T> source;

    public SingleSubscribeOn(SingleSource<T> source, Scheduler scheduler) {
        this.source = new io.reactivex.internal.operators.single.SingleSubscribeOn<>(source, scheduler);
    }

    public Disposable ι(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return subscribe(onSuccess, onError);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
