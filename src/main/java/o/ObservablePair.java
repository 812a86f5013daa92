/*
 * Immutable holder of two streams of a shared item type, which ObservableFactory.merge combines
 * into one stream.
 */
package o;

import io.reactivex.Observable;

/** Two streams to merge. */
public final class ObservablePair<T> {
    public final Observable<? extends T> first;
    public final Observable<? extends T> second;

    public ObservablePair(Observable<? extends T> first, Observable<? extends T> second) {
        this.first = first;
        this.second = second;
    }
}
