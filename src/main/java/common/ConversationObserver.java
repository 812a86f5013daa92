package common;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * A disposable subscriber for the conversation lists' streams (or an observer of an Observable): each subclass overrides only what it handles.
 * Items are ignored, an error is logged, and completion is reported as onSuccess().
 */
public class ConversationObserver<T> extends DisposableSubscriber<T> implements io.reactivex.Observer<T> {
    /** The stream's link when it is observed as an Observable (the caps editor's save). */
    protected io.reactivex.disposables.Disposable observed;

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        observed = disposable;
    }

    @Override
    public void onNext(T item) {
    }

    @Override
    public void onError(Throwable error) {
        AppLogger.w("ConversationObserver", "stream failed", error);
    }

    @Override
    public void onComplete() {
        onSuccess();
    }

    /** The stream finished without error. */
    public void onSuccess() {
    }
}
