package o;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** RxAndroid's main-thread scheduler under an obfuscated name. */
public final class cez {

    private cez() {
    }

    public static cen ɩ() {
        return new cen(AndroidSchedulers.mainThread());
    }
}
