package o;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** RxJava's CompositeDisposable under its obfuscated name: a(add), d (disposed flag), d() (dispose). */
public final class u11 {
    public volatile boolean d;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean a(Disposable disposable) {
        return disposables.add(disposable);
    }

    public void d() {
        d = true;
        disposables.dispose();
    }
}
