package o;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/** RxJava 2's SingleFlatMap as the obfuscated Single (cer): the source's item mapped to the single that follows it. */
public final class SingleFlatMap<T, R> extends cer<R> {

    public SingleFlatMap(SingleSource<T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        super(Single.wrap(source).flatMap(mapper));
    }
}
