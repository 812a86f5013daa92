package common;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.SingleObserver;
import io.reactivex.observers.DisposableObserver;

/**
 * A disposable observer of one result, for Observable or Single streams: each subclass overrides only what it
 * handles. Each item (an Observable's onNext, a Single's onSuccess) goes to onResult; an error is logged.
 */
public abstract class ResultObserver<T> extends DisposableObserver<T> implements SingleObserver<T>, shared.CancelableTask {

    /** The stream's value. */
    public void onResult(T result) {
    }

    @Override
    public void onSuccess(T result) {
        onResult(result);
    }

    @Override
    public void onNext(T item) {
        onSuccess(item);
    }

    @Override
    public void onError(Throwable error) {
        AppLogger.w("ResultObserver", "stream failed", error);
    }

    @Override
    public void onComplete() {
    }
}
