package zen;

import android.view.View;

import com.yandex.zenkit.feed.FeedNewPostsButton;

/** The "new posts" button's message: for new posts, they are loaded; for an error, the feed is tried again. */
public class SwitcherClickListener implements View.OnClickListener {
    private final FeedNewPostsButton button;

    public SwitcherClickListener(FeedNewPostsButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        NewPostsListener listener = FeedNewPostsButton.getListener(button);
        if (listener != null && FeedNewPostsButton.getState(button) != NewPostsState.Loading) listener.onNewPostsClicked();
    }
}
