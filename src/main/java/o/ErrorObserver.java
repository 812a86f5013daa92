package o;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.observers.DisposableObserver;

/**
 * An observer that acts only on a stream's error (Observable, Single or Completable): items and completion are
 * ignored, and onReset runs each time it is subscribed.
 */
public abstract class ErrorObserver extends DisposableObserver<Object> implements SingleObserver<Object>, CompletableObserver {

    /** Subscribed (again). */
    public void onReset() {
    }

    @Override
    protected final void onStart() {
        onReset();
    }

    @Override
    public void onNext(Object item) {
    }

    @Override
    public void onSuccess(Object item) {
    }

    @Override
    public void onComplete() {
    }
}
