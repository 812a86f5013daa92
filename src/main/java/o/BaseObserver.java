package o;

import io.reactivex.observers.DisposableObserver;

/**
 * A disposable observer of a stream whose end needs no handling: subclasses take the items and the error; what they
 * don't take is dropped.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }
}
