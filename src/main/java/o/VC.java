package o;

import io.reactivex.schedulers.Schedulers;

/** RxJava 2's Schedulers under another obfuscated name: ˊ is io(), ˋ is computation(). */
public final class VC {
    private VC() {
    }

    public static Tf ˊ() {
        return new Tf(Schedulers.io());
    }

    public static Tf ˋ() {
        return new Tf(Schedulers.computation());
    }
}
