package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Function;

/** RxJava 2's ObservableDistinctUntilChanged under its obfuscated name: an item is dropped when its key equals the last one's. */
public final class cfW<T, K> extends cek<T> {
    public cfW(ObservableSource<T> source, Function<? super T, K> keySelector, BiPredicate<? super K, ? super K> comparer) {
        super(Observable.wrap(source).distinctUntilChanged(
                (first, second) -> comparer.test(keySelector.apply(first), keySelector.apply(second))));
    }
}
