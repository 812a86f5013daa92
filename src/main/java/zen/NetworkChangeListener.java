package zen;

import com.yandex.zenkit.feed.ZenTopView;

/** Back on line with no feed yet: the feed loads; either way the top view picks its screen again. */
public class NetworkChangeListener implements NetworkListener {
    private final ZenTopView view;

    public NetworkChangeListener(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onNetworkChanged(boolean online) {
        if (online && !view.feedController.hasCachedContent() && view.feedController.getRefreshAction().isEnabled()) {
            view.feedController.getRefreshAction().run();
        } else {
            view.setModeFromFeedController(view.feedController);
        }
    }
}
