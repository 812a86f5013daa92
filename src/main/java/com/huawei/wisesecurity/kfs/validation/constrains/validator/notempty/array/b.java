package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

import io.reactivex.Observable;

/** The app's own steps (going back from a navigation destination, its scheduler transformer) under an obfuscated library name. */
public final class b {
    private b() {
    }

    /**
     * Back from a navigation destination: the graph goes back one step; where it has none to go back to (or
     * [finish] is set) the screen closes.
     */
    public static void u(androidx.navigation.NavController navController, android.app.Activity activity, boolean finish) {
        if (finish || !navController.popBackStack()) activity.finish();
    }

    /** Runs the stream on the io pool and hands results to the main thread (the form the photo adjust screen saves with). */
    public static <T> Observable<T> p(Observable<T> source) {
        return B(source);
    }

    /** Runs the stream on the io pool and hands results to the main thread (the app's scheduler transformer). */
    public static <T> Observable<T> B(Observable<T> source) {
        return source.compose(freemarker.log.SchedulerTransformers.<T>ioToMain());
    }

    /** The same, as the SMS chat's blocked-number step runs. */
    public static <T> Observable<T> s(Observable<T> source) {
        return B(source);
    }
}
