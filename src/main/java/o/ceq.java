package o;

import io.reactivex.ObservableSource;

/** RxJava 2's ObservableSource under its obfuscated name (cek, the Observable, is one). */
public interface ceq<T> extends ObservableSource<T> {
}
