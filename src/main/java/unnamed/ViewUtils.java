package unnamed;

import android.os.Looper;

/** The feed cards' thread check. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Cards are made and driven on the main thread only. */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("not on the main thread");
    }
}
