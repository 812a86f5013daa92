package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** A stream whose items are mapped one by one (RxJava's map). */
public final class MappedStream<T, R> extends FlowStream<R> {
    public MappedStream(ObservableSource<T> source, Function<? super T, ? extends R> mapper) {
        super(Observable.wrap(source).map(mapper));
    }
}
