package freemarker.log;

import o.SchedulerComposer;
import o.SchedulersProvider;

/** Obfuscated name of the app's Rx threading transformer (work on the io pool, results on the main thread). */
public final class a_2 {
    private a_2() {
    }

    public static <T> SchedulerComposer<T> b() {
        return SchedulersProvider.applySchedulers();
    }

    /** The same for a Single (the emergency screen's GPS check). */
    public static <T> SchedulerComposer<T> c() {
        return SchedulersProvider.singleSchedulers();
    }
}
