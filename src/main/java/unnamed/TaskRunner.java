package unnamed;

import android.os.AsyncTask;

import com.sysabex.bip.logger.AppLogger;

/** Starts the screens' background tasks on the shared thread pool (so they run side by side), and traces steps. */
public final class TaskRunner {

    private TaskRunner() {
    }

    @SuppressWarnings("unchecked")
    public static <P> void execute(AsyncTask<P, ?, ?> task) {
        // No parameters: an empty varargs array here would be an Object[] (P is erased), which a task's
        // doInBackground(Void...) cannot take.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (P[]) null);
    }

    /** Starts the task with these parameters. */
    public static <P> void execute(AsyncTask<P, ?, ?> task, P[] params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static <P> void run(AsyncTask<P, ?, ?> task) {
        execute(task);
    }

    /** Logs the step a screen is at. */
    public static void trace(String step) {
        AppLogger.d("TaskRunner", step);
    }
}
