package zen;

import com.yandex.zenkit.feed.ZenTopView;

/** A feed session started: the top view reports how the feed was opened. */
public class FeedSessionCallback implements CardItem {
    private final ZenTopView view;

    public FeedSessionCallback(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onFeedSessionStarted() {
        view.reportZenOpen();
    }
}
