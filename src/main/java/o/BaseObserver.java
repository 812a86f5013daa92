package o;

import io.reactivex.observers.DisposableObserver;

/**
 * A disposable observer of a stream whose end needs no handling: subclasses take the items and the error, under
 * Rx's names or the obfuscated ones (a_ = onNext, ǃ = onError); what they don't take is dropped.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    @Override
    public void onNext(T value) {
        a_(value);
    }

    public void a_(T value) {
    }

    @Override
    public void onError(Throwable t) {
        ǃ(t);
    }

    public void ǃ(Throwable t) {
    }

    @Override
    public void onComplete() {
    }
}
