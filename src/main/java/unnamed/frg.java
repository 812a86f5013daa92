package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** RxJava 2's CompositeDisposable under its obfuscated name (a() clears, a(d) adds); hands on to CompositeDisposable. */
public final class frg implements Disposable {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** CompositeDisposable.clear: disposes what it holds and stays usable. */
    public void a() {
        disposables.clear();
    }

    /** CompositeDisposable.add */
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
