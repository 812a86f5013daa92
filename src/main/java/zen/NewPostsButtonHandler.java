package zen;

import com.yandex.zenkit.feed.FeedView;

/** "New posts" loads the newest feed; the up arrow brings the list to its top. */
public class NewPostsButtonHandler implements NewPostsListener {
    private final FeedView view;

    public NewPostsButtonHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onNewPostsClicked() {
        FeedView.dismissNewPostsButton(view);
        view.refreshFeed();
    }

    @Override
    public void onUpClicked() {
        FeedView.getScrollToHeaderHelper(view).scrollToHeader();
    }
}
