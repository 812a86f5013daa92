package o;

import io.reactivex.disposables.Disposable;

/** RxJava's CompositeDisposable under the short member name the follow-me service calls: a() adds. */
public final class CompositeDisposable implements Disposable {
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public boolean a(Disposable disposable) {
        return disposables.add(disposable);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
