package common;

import io.reactivex.Scheduler;

import o.SchedulerComposer;

/** The trim bar's threading: work on the given pool, results on the main thread (SchedulersProvider.io()). */
public class ThreadScheduler<T> extends SchedulerComposer<T> {
    public ThreadScheduler(Scheduler scheduler) {
        super(scheduler);
    }
}
