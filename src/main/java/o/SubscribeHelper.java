package o;

import io.reactivex.disposables.Disposable;

/** Keeps a subscription in the screen's bag, which ends it with the screen. */
public final class SubscribeHelper {

    private SubscribeHelper() {
    }

    public static Disposable addTo(Disposable disposable, CompositeDisposable disposables) {
        disposables.add(disposable);
        return disposable;
    }
}
