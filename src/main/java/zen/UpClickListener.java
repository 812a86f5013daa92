/*
 * Forwards a tap on the up arrow to the new-posts button's listener.
 */
package zen;

import android.view.View;

import com.yandex.zenkit.feed.FeedNewPostsButton;

/** The "new posts" button's up arrow. */
public class UpClickListener implements View.OnClickListener {
    private final FeedNewPostsButton button;

    public UpClickListener(FeedNewPostsButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        NewPostsListener listener = FeedNewPostsButton.getListener(button);
        // With no listener the tap is ignored, and no loading-state check applies here.
        if (listener != null) listener.onUpClicked();
    }
}
