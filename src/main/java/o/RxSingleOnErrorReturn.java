package o;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;

/** RxJava's SingleOnErrorReturn (a failure turned into a value) under the name the older passcode screen makes it by. */
public final class RxSingleOnErrorReturn<T> extends RxSingle<T> {
    public RxSingleOnErrorReturn(SingleSource<? extends T> source, Function<? super Throwable, ? extends T> valueSupplier, T value) {
        super(new SingleOnErrorReturn<>(source, valueSupplier, value));
    }
}
