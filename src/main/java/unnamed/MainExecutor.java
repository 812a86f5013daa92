package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs the ads managers' work and listener calls on the main thread. */
public final class MainExecutor {
    private static MainExecutor instance;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MainExecutor getInstance() {
        if (instance == null) instance = new MainExecutor();
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
