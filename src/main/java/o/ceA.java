package o;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** RxJava 2's CompositeDisposable under its obfuscated name: ι adds, aD_ disposes all. */
public final class ceA {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean ι(Disposable disposable) {
        return disposables.add(disposable);
    }

    public void aD_() {
        disposables.dispose();
    }
}
