package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/** RxJava 2's ObservableHide under its obfuscated name: the source, with its identity hidden. */
public final class cgv<T> extends cek<T> {
    public cgv(ObservableSource<T> source) {
        super(Observable.wrap(source).hide());
    }
}
