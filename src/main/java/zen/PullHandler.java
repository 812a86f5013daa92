package zen;

import com.yandex.zenkit.feed.FeedView;

/** The feed pulled up over the host's screen: its cards follow the progress. */
public class PullHandler implements PullListener {
    private final FeedView view;

    public PullHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onPullUpProgress(float progress) {
        FeedView.getFeedListView(view).setPullUpProgress(progress);
    }
}
