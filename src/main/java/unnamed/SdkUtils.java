package unnamed;

import android.content.Context;
import android.os.Looper;

/** Checks the ads managers make before they use an ad SDK. */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** The ad SDKs are used from the main thread only, with a context. */
    public static void init(Context context) {
        checkContext(context);
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("ad SDK used off the main thread");
    }

    /** An ads manager works only with a context. */
    public static void checkContext(Context context) {
        if (context == null) throw new IllegalStateException("ads manager has no context");
    }
}
