package shared;

import com.sysabex.bip.ui.saac.SAACServiceMainListFragment;

/** Reloads the services tab's list on the main thread. */
public final class ServiceListRefresher implements Runnable {
    private final SAACServiceMainListFragment fragment;

    public ServiceListRefresher(SAACServiceMainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SAACServiceMainListFragment.reloadServices(fragment);
    }
}
