/*
 * Hands the screens' streams Android's main-thread scheduler, either as a constant or from one of
 * two getters that each ask AndroidSchedulers again.
 */
package common;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The main-thread scheduler of the screens' streams. */
public final class MainScheduler {

    public static final Scheduler INSTANCE = AndroidSchedulers.mainThread();

    private MainScheduler() {
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
