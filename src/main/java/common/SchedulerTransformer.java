package common;

import io.reactivex.Scheduler;

import o.SchedulerComposer;

/** The scheduler transformer under the name most of its callers use: upstream on the scheduler, results on the main thread. */
public class SchedulerTransformer<T> extends SchedulerComposer<T> {

    public SchedulerTransformer(Scheduler scheduler) {
        super(scheduler);
    }
}
