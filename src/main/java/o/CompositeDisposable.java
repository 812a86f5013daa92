package o;

import io.reactivex.disposables.Disposable;

/**
 * RxJava's CompositeDisposable under the short member name the follow-me service calls (a() adds); the screens' bag
 * (shared.DisposableBag) is one, as the older settings page keeps its subscriptions in it.
 */
public class CompositeDisposable implements Disposable {
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    public boolean a(Disposable disposable) {
        return add(disposable);
    }

    public void clear() {
        disposables.clear();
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
