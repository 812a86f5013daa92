package o;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableMap;

/** RxJava 2's ObservableMap under its obfuscated name: each item of the source, mapped. */
public final class cgp<T, U> extends cek<U> {
    public cgp(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
        super(new ObservableMap<T, U>(source, mapper));
    }
}
