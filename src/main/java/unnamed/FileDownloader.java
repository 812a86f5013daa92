/*
 * Runs one blocking download on a new background thread and posts its outcome to the main thread,
 * where the callback hears success or failure unless cancel came first.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Downloads a file (MediaFileLoader.downloadFile) on its own thread and answers on the main thread; cancel drops the answer. */
public final class FileDownloader {
    private final String url;
    private final DownloadCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that a cancel from any thread is seen by the main-thread checks; it drops only
     * the answer and does not stop the running download.
     */
    private volatile boolean cancelled;

    public FileDownloader(Context context, String url, DownloadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void start() {
        new Thread(() -> {
            try {
                String path = MediaFileLoader.downloadFile(url);
                main.post(() -> {
                    if (!cancelled) {
                        callback.onDownloadComplete(path);
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (!cancelled) {
                        // A null exception message reaches the callback as the text "null" through
                        // String.valueOf.
                        callback.onDownloadFailed(String.valueOf(e.getMessage()));
                    }
                });
            }
        }, "FileDownloader").start();
    }

    public void cancel() {
        cancelled = true;
    }
}
