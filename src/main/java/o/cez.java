package o;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** RxAndroid's main-thread scheduler under an obfuscated name. */
public final class cez {
    private cez() {
    }

    public static Scheduler ɩ() {
        return AndroidSchedulers.mainThread();
    }
}
