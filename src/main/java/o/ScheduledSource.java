package o;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Runs a one-answer task on the given scheduler and answers on the main thread. */
public final class ScheduledSource<T> implements SingleComposer<T> {
    private final Scheduler scheduler;

    public ScheduledSource(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public SingleSource<T> apply(Single<T> task) {
        return task.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }
}
