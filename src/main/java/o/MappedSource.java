package o;

import io.reactivex.functions.Function;

/** A wrapped stream whose values are mapped (Observable.map under the app's name). */
public class MappedSource<T, R> extends ReactiveSource<R> {
    public MappedSource(ReactiveSource<T> source, Function<? super T, ? extends R> mapper) {
        super(source.map(mapper));
    }
}
