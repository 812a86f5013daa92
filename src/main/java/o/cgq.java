package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** RxJava 2's ObservableOnErrorNext under its obfuscated name: on an error, goes on with the source the function gives. */
public final class cgq<T> extends cek<T> {
    public cgq(ObservableSource<T> source, Function<? super Throwable, ? extends ObservableSource<? extends T>> resume) {
        super(Observable.wrap(source).onErrorResumeNext(resume));
    }
}
