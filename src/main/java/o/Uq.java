package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/** RxJava 2's ObservableDelaySubscriptionOther under its obfuscated name: the source is subscribed once the other emits or completes. */
public final class Uq<T, U> extends Observable<T> {
    private final ObservableSource<? extends T> source;
    private final ObservableSource<U> other;

    public Uq(ObservableSource<? extends T> source, ObservableSource<U> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.<T>wrap((ObservableSource<T>) source).delaySubscription(other).subscribe(observer);
    }
}
