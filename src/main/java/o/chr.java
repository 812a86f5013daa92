package o;

import io.reactivex.schedulers.Schedulers;

/** RxJava's Schedulers under its obfuscated name: hands on to io.reactivex.schedulers.Schedulers. */
public final class chr {

    private static final cen COMPUTATION = new cen(Schedulers.computation());
    private chr() {
    }

    public static cen ι() {
        return new cen(Schedulers.io());
    }

    public static cen ǃ() {
        return new cen(Schedulers.computation());
    }
}
