/*
 * Reloads the top view's feed when subscriptions change, by running the feed controller's refresh
 * action.
 */
package zen;

import com.yandex.zenkit.feed.ZenTopView;

/** New channel subscriptions change the feed: it loads again. */
public class SubscriptionsChangeListener implements SubscriptionsListener {
    private final ZenTopView view;

    public SubscriptionsChangeListener(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onSubscriptionsChanged() {
        // The action runs only while it reports itself enabled.
        if (view.feedController.getRefreshAction().isEnabled()) view.feedController.getRefreshAction().run();
    }
}
