package zen;

import android.os.Looper;
import android.os.MessageQueue;

/** Work put off until the main thread has nothing else to do. */
public final class IdleHandlers {
    private IdleHandlers() {
    }

    public static void add(MessageQueue.IdleHandler handler) {
        Looper.getMainLooper().getQueue().addIdleHandler(handler);
    }

    public static void remove(MessageQueue.IdleHandler handler) {
        Looper.getMainLooper().getQueue().removeIdleHandler(handler);
    }
}
