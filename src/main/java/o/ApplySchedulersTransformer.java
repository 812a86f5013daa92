/*
 * Works as both an Observable and a Single transformer, so one instance can be passed to compose
 * on either stream type. Both forms apply the same two scheduler calls.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Runs the work on the scheduler given and hands the results to the main thread. */
public final class ApplySchedulersTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {
    private final Scheduler scheduler;

    public ApplySchedulersTransformer(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn moves the upstream's subscription onto the given scheduler. observeOn
        // switches only the downstream emissions to the Android main thread, so subscribers may
        // touch views.
        return upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // Same scheduling for a Single: its success or error is delivered on the main thread.
        return upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }
}
