package o;

import io.reactivex.ObservableSource;

/** A stream step the older chat list chains (a mute, unmute or clear answer): any source of items. */
public interface StreamPublisher<T> extends ObservableSource<T> {
}
