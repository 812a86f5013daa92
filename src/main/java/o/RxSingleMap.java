package o;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleMap;

/** RxJava's SingleMap (a Single's value mapped) under the name the older passcode screen makes it by. */
public final class RxSingleMap<T, R> extends RxSingle<R> {
    public RxSingleMap(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        super(new SingleMap<>(source, mapper));
    }
}
