package o;

import io.reactivex.observers.DisposableObserver;

/** A disposable observer of a stream whose end needs no handling: subclasses take the items and the error. */
public abstract class BaseObserver extends DisposableObserver<Object> implements ceC {
    @Override
    public void onComplete() {
    }
}
