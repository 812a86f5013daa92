package o;

import io.reactivex.Scheduler;

/** RxAndroid's AndroidSchedulers under the short name the follow-me manager calls: d() is the main thread. */
public final class AndroidSchedulers {
    private AndroidSchedulers() {
    }

    public static Scheduler d() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
