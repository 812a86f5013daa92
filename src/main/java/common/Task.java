package common;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** A one-result background task (a Single over a callable, run on the io scheduler). */
public final class Task<T> {

    final Single<T> single;

    Task(Single<T> single) {
        this.single = single;
    }

    public static <T> Task<T> create(Callable<? extends T> callable) {
        return new Task<>(Single.<T>fromCallable(callable));
    }

    /** Runs the task; its result or error goes to the observer. Disposing the subscription disposes the observer. */
    public Subscription subscribe(SingleObserver<? super T> observer) {
        final AtomicReference<Disposable> upstream = new AtomicReference<>();
        single.subscribeOn(Schedulers.io()).doOnSubscribe(d -> upstream.set(d)).subscribe(observer);
        return new Subscription() {
            private volatile boolean disposed;

            @Override
            public void dispose() {
                disposed = true;
                Disposable d = upstream.get();
                if (d != null) {
                    d.dispose();
                }
                if (observer instanceof Disposable) {
                    ((Disposable) observer).dispose();
                }
            }

            @Override
            public boolean isDisposed() {
                return disposed;
            }
        };
    }
}
