package o;

import io.reactivex.Scheduler;

/** The app's scheduler for background steps (hands its work to the RxJava scheduler it wraps). */
public final class TaskScheduler extends Scheduler {
    private final Scheduler delegate;

    public TaskScheduler(Scheduler delegate) {
        this.delegate = delegate;
    }

    @Override
    public Worker createWorker() {
        return delegate.createWorker();
    }
}
