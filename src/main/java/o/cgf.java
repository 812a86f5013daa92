package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Predicate;

/** RxJava 2's ObservableFilter under its obfuscated name: the source's items that pass the predicate. */
public final class cgf<T> extends cek<T> {
    public cgf(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(Observable.wrap(source).filter(predicate));
    }
}
