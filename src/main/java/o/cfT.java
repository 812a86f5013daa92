package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** RxJava 2's ObservableDoOnLifecycle under its obfuscated name: calls onSubscribe on subscription, onDispose on dispose. */
public final class cfT<T> extends cek<T> {
    public cfT(ObservableSource<T> source, Consumer<? super Disposable> onSubscribe, Action onDispose) {
        super(Observable.wrap(source).doOnLifecycle(onSubscribe, onDispose));
    }
}
