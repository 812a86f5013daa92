package zen;

import com.yandex.zenkit.feed.FeedView;

/** The feed was loaded anew: the "new posts" button goes. */
public class FeedListenerHandler implements FeedEventListener {
    private final FeedView view;

    public FeedListenerHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onFeedReloaded() {
        FeedView.dismissNewPostsButton(view);
    }
}
