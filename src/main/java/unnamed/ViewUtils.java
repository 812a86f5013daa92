package unnamed;

import android.os.Looper;

/** The feed cards' thread check. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The activity the view is shown in, or null. */
    public static android.app.Activity getActivity(android.view.View view) {
        return zen.TextStyler.getActivity(view);
    }

    /** Cards are made and driven on the main thread only. */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("not on the main thread");
    }
}
