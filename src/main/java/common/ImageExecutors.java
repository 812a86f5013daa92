/*
 * Supplies one shared executor that runs image results on the Android main thread.
 */
package common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** The executors image results are delivered on. */
public final class ImageExecutors {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor MAIN_THREAD = command -> {
        // Already on the main looper, the task runs at once; any other thread queues it on MAIN
        // and returns before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            MAIN.post(command);
        }
    };

    private ImageExecutors() {
    }

    public static Executor mainThread() {
        return MAIN_THREAD;
    }
}
