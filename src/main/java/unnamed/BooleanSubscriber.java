package unnamed;

import com.sysabex.bip.logger.AppLogger;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * A disposable observer that fits Observable, Single and Maybe alike (for subscribeWith): each value reaches onNext
 * (a Single's or Maybe's one value too, followed by onComplete), failures reach onError (logged unless overridden).
 * Disposing it cancels the subscription.
 */
public class BooleanSubscriber<T> implements Observer<T>, SingleObserver<T>, MaybeObserver<T>, Disposable {
    private final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public final void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(upstream, d);
    }

    /** Each value; subscribers that only care about failures leave it as it is. */
    @Override
    public void onNext(T value) {
    }

    @Override
    public void onSuccess(T value) {
        onNext(value);
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.logError("BooleanSubscriber", "onError", e);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }
}
