package o;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

import java.util.concurrent.Callable;

/** A Completable that runs a callable (RxJava's fromCallable), as b01. */
public final class f01 extends b01 {
    private final Callable<?> callable;
    private final int kind;

    public f01(Callable<?> callable, int kind) {
        this.callable = callable;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.fromCallable(callable).subscribe(observer);
    }
}
