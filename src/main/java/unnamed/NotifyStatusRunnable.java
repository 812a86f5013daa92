/*
 * Captures a manager, a request and a status so that the listener call can run later as a
 * Runnable.
 */
package unnamed;

import com.yandex.zenkit.common.ads.BaseAdsManager;

/** Tells the manager's listener a request's status. */
public class NotifyStatusRunnable implements Runnable {
    private final BaseAdsManager manager;
    private final AdRequest2 request;
    private final int status;

    public NotifyStatusRunnable(BaseAdsManager manager, AdRequest2 request, int status) {
        this.manager = manager;
        this.request = request;
        this.status = status;
    }

    @Override
    public void run() {
        // listenerRef.get() may return null, and then the status is dropped.
        AdsListener listener = manager.listenerRef.get();
        if (listener != null) listener.onPlacementStatus(request, status);
    }
}
