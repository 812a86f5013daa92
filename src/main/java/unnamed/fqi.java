package unnamed;

import io.reactivex.ObservableSource;

/** RxJava 2's ObservableSource under its obfuscated name. */
public interface fqi<T> extends ObservableSource<T> {
}
