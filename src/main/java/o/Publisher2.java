package o;

import io.reactivex.ObservableSource;

/** A source of a screen's events (the games screen's intents), as RxJava's ObservableSource. */
public interface Publisher2<T> extends ObservableSource<T> {
}
