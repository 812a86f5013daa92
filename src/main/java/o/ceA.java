package o;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** RxJava 2's CompositeDisposable under its obfuscated name: ι adds, aD_ disposes all. */
public final class ceA {

    private final CompositeDisposable disposables;

    public ceA() {
        this(new CompositeDisposable());
    }

    /** Adds to (and disposes with) the given set, e.g. a screen's own. */
    public ceA(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public boolean ι(Disposable disposable) {
        return disposables.add(disposable);
    }

    /** add, under the library's name. */
    public boolean add(Disposable disposable) {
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
