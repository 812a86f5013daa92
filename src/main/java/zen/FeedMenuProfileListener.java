package zen;

import com.yandex.zenkit.feed.FeedMenuView;

/** The profile panel asked to close: the menu closes. */
public class FeedMenuProfileListener implements ProfileViewListener {
    private final FeedMenuView menu;

    public FeedMenuProfileListener(FeedMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onCloseRequested() {
        menu.hideMenu();
    }
}
