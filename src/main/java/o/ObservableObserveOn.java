package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;

/** RxJava 2's ObservableObserveOn under the obfuscated Observable (cek): the source's items delivered on the scheduler. */
public final class ObservableObserveOn<T> extends cek<T> {
    public ObservableObserveOn(ObservableSource<T> source, Scheduler scheduler, int bufferSize) {
        super(Observable.wrap(source).observeOn(scheduler, false, bufferSize));
    }
}
