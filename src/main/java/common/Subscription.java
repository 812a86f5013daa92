package common;

import io.reactivex.disposables.Disposable;

/** A running subscription that can be cancelled. */
public interface Subscription extends Disposable {
}
