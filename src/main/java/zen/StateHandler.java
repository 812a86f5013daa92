package zen;

import com.yandex.zenkit.feed.FeedView;

/** The feed's loading state changed: the feed view shows it (the new-posts button's state). */
public class StateHandler implements StateListener {
    private final FeedView view;

    public StateHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onStateChanged(FeedState state) {
        FeedView.triggerStateChange(view);
    }
}
