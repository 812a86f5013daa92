package o;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/** RxJava 2's Single.filter (a Maybe) under its obfuscated name: Ι is subscribe(onSuccess, onError, onComplete). */
public final class cfI<T> extends Maybe<T> {
    private final Maybe<T> filtered;

    public cfI(SingleSource<T> source, Predicate<? super T> predicate) {
        this.filtered = cer.ı(source).filter(predicate);
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        filtered.subscribe(observer);
    }

    public Disposable Ι(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError, Action onComplete) {
        return subscribe(onSuccess, onError, onComplete);
    }
}
