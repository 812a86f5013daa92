/*
 * Holds a component's subscriptions in one CompositeDisposable, so that clear disposes all of them
 * at once.
 */
package common;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** The subscriptions a component holds, cancelled together (clear). */
public class SubscriptionSet {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean add(Disposable subscription) {
        return disposables.add(subscription);
    }

    /**
     * Clearing does not dispose the set itself, so subscriptions added afterwards are still kept.
     */
    public void clear() {
        disposables.clear();
    }
}
