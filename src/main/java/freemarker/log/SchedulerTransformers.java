package freemarker.log;

import o.SchedulerComposer;
import o.SchedulersProvider;

/** The app's Rx threading transformer (under a library package name): work on the io pool, results on the main thread. */
public final class SchedulerTransformers {
    private SchedulerTransformers() {
    }

    public static <T> SchedulerComposer<T> ioToMain() {
        return SchedulersProvider.applySchedulers();
    }

    /** The same for a Single (the emergency screen's GPS check). */
    public static <T> SchedulerComposer<T> ioToMainSingle() {
        return SchedulersProvider.singleSchedulers();
    }
}
