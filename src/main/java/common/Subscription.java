package common;

import io.reactivex.disposables.Disposable;

/** A running subscription that can be cancelled. */
public interface Subscription extends Disposable {

    default void cancel() {
        dispose();
    }

    /** The subscription that [disposable] stands for. */
    static Subscription of(Disposable disposable) {
        return new Subscription() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}
