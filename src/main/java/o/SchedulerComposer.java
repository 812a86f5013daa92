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
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SchedulerComposer implements ObservableTransformer, SingleTransformer, MaybeTransformer,
        CompletableTransformer, FlowableTransformer, cem {

    private final Scheduler scheduler;

    public SchedulerComposer(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        return upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public ObservableSource ǃ(cek upstream) {
        return apply((Observable) upstream);
    }

    @Override
    public SingleSource apply(Single upstream) {
        return upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public MaybeSource apply(Maybe upstream) {
        return upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Publisher apply(Flowable upstream) {
        return upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }
}
