/*
 * Makes the layout threads: named, daemon, and running each task at background priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/** The two-text views' layout thread: one background daemon thread. */
public class LayoutThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(() -> {
            // The priority is set inside the new thread, so it is that thread's own and not the
            // caller's.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "DoubleTextView layouts");
        thread.setDaemon(true);
        return thread;
    }
}
