package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** RxJava 2's Observable under another obfuscated name: wraps an ObservableSource and hands each member on to Observable. */
public class Tb<T> extends Observable<T> {

    private final ObservableSource<T> source;

    protected Tb(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** Observable.wrap */
    @SuppressWarnings("unchecked")
    public static <T> Tb<T> ॱ(ObservableSource<T> source) {
        return source instanceof Tb ? (Tb<T>) source : new Tb<>(Observable.wrap(source));
    }

    /** subscribe(onNext, onError, onComplete, onSubscribe) */
    public final Tt ॱ(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
                      Consumer<? super Disposable> onSubscribe) {
        return new Tt(subscribe(onNext, onError, onComplete, onSubscribe));
    }
}
