package o;

import io.reactivex.disposables.Disposable;

/** RxJava 2's Disposable under an obfuscated name: hands on to the subscription it wraps. */
public final class Tt implements Disposable {

    private final Disposable disposable;

    Tt(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
