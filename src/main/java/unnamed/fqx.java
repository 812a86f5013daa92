package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** RxAndroid's AndroidSchedulers under its obfuscated name: a() = mainThread. */
public final class fqx {
    private fqx() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
