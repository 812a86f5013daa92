package zen;

import com.yandex.zenkit.feed.FeedView;

/** The feed pulled down past its top and let go far enough: the feed loads anew. */
public class OverscrollHandler implements OverscrollListener {
    private final FeedView view;

    public OverscrollHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onOverscroll(float progress) {
        FeedView.setOverscrollEnabled(view, progress > 0);
    }

    @Override
    public void onOverscrollReleased(boolean pastThreshold) {
        FeedView.setOverscrollEnabled(view, false);
        if (pastThreshold) view.refreshFeed();
    }
}
