package zen;

import com.yandex.zenkit.feed.FeedView;

/** Newer posts wait: the "new posts" button shows. */
public class NewPostsHandler implements NewPostsChangeListener {
    private final FeedView view;

    public NewPostsHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onNewPostsAvailable() {
        FeedView.showNewPostsButton(view);
    }
}
