package common;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * A disposable subscriber for the conversation lists' streams: each subclass overrides only what it handles.
 * Items are ignored, an error is logged, and completion is reported as onSuccess().
 */
public class ConversationObserver<T> extends DisposableSubscriber<T> {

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
