package freemarker.log;

import o.SchedulerComposer;
import o.SchedulersProvider;

/** Obfuscated name of the app's Rx threading transformer (work on the io pool, results on the main thread). */
public final class a {
    private a() {
    }

    public static <T> SchedulerComposer<T> c() {
        return SchedulersProvider.applySchedulers();
    }
}
