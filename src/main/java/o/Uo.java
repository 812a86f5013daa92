package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

/** RxJava 2's timed debounce (ObservableDebounceTimed) under an obfuscated name: an item goes on once the source is quiet for the time given. */
public final class Uo<T> extends Tb<T> {

    public Uo(ObservableSource<T> source, long timeout, TimeUnit unit, Scheduler scheduler) {
        super(Observable.wrap(source).debounce(timeout, unit, scheduler));
    }
}
