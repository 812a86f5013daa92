package o;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;

/** RxJava 2's ObservableOnErrorReturn under its obfuscated name: an error of the source becomes the supplier's item. */
public final class cgn<T> extends cek<T> {
    public cgn(ObservableSource<T> source, Function<? super Throwable, ? extends T> valueSupplier) {
        super(new ObservableOnErrorReturn<T>(source, valueSupplier));
    }
}
