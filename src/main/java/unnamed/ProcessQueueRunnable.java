/*
 * Runs one pass of the ads manager's request queue, passing false to the manager's queue step on
 * every run.
 */
package unnamed;

import com.yandex.zenkit.common.ads.BaseAdsManager;

/** Runs the manager's request queue. */
public class ProcessQueueRunnable implements Runnable {
    private final BaseAdsManager manager;

    public ProcessQueueRunnable(BaseAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        BaseAdsManager.access$200(manager, false);
    }
}
