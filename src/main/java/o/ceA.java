package o;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** RxJava 2's CompositeDisposable under its obfuscated name: ι adds, aD_ disposes all. */
public final class ceA {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean ι(Disposable disposable) {
        return disposables.add(disposable);
    }

    /** clear, as the sticker browser calls it when it leaves the window. */
    public void ı() {
        clear();
    }

    /** clear: disposes what it holds and stays usable. */
    public void clear() {
        disposables.clear();
    }

    public void aD_() {
        disposables.dispose();
    }
}
