/*
 * One object serves as the transformer for all five Rx stream types, so a single instance from
 * SchedulersProvider can be passed to compose on any of them. Each apply overload uses the
 * scheduler fixed at construction for subscribing and hands what comes out to the Android main
 * thread.
 */
package o;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.reactivestreams.Publisher;

/** Runs the upstream on the given scheduler and delivers its results on the main thread. */
public class SchedulerComposer<T> implements com.sysabex.biputil.ui.util.rxjava.ImageOptions<T>, ObservableTransformer<T, T>, SingleTransformer<T, T>,
        MaybeTransformer<T, T>, CompletableTransformer, FlowableTransformer<T, T> {

    /**
     * This is the only state, set once, so every stream composed with one instance subscribes on
     * the same scheduler.
     */
    private final Scheduler scheduler;

    public SchedulerComposer(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** apply under the name the generated backup screen calls (Observable.compose inlined). */
    public ObservableSource<T> compose(Observable<T> upstream) {
        // This delegates to the Observable overload, so the result matches apply exactly.
        return apply(upstream);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn moves the subscription and upstream work onto the scheduler, and observeOn
        // then delivers each item, error and completion on the main thread, so downstream
        // operators and subscribers run there.
        return upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // A Completable has no items, so only its completion or error is moved to the main thread.
        return upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // FlowableTransformer requires a Publisher as its result, and a Flowable is one.
        return upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }
}
