package unnamed;

import com.yandex.zenkit.ZenFeedMenuItem;
import com.yandex.zenkit.ZenFeedMenuListener;
import com.yandex.zenkit.feed.FeedView;

/** A feed menu row was picked: the feed view's menu closes. */
public class MenuHandler implements ZenFeedMenuListener {
    private final FeedView view;

    public MenuHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onFeedMenuItemClicked(ZenFeedMenuItem item) {
        view.reset();
    }
}
