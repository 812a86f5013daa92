package zen;

import com.yandex.zenkit.feed.FeedView;

/** Loading ended: the feed view is no longer refreshing. */
public class LoadingHandler implements LoadingListener {
    private final FeedView view;

    public LoadingHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (!loading) FeedView.setRefreshRequested(view, false);
    }
}
