package shared;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

/** A stream of the app's data (an Observable as a source), as the ad repository answers. */
public class ReactiveStream<T> implements ObservableSource<T> {
    private final Observable<T> observable;

    public ReactiveStream(Observable<T> observable) {
        this.observable = observable;
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        observable.subscribe(observer);
    }

    /** One value made of the first value of each stream, combined by the zipper. */
    @SuppressWarnings("unchecked")
    public static <R> ReactiveStream<R> zip(List<? extends ReactiveStream> streams, Function<? super Object[], ? extends R> zipper) {
        List<ObservableSource<Object>> sources = new ArrayList<>();
        for (ReactiveStream stream : streams) {
            sources.add(stream);
        }
        return new ReactiveStream<>(Observable.zip(sources, zipper));
    }
}
