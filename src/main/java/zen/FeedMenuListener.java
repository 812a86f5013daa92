package zen;

import com.yandex.zenkit.ZenFeedMenuItem;
import com.yandex.zenkit.ZenFeedMenuListener;
import com.yandex.zenkit.feed.ZenProfileView;

/** A menu row was picked: the profile panel asks for the menu to close. */
public class FeedMenuListener implements ZenFeedMenuListener {
    private final ZenProfileView view;

    public FeedMenuListener(ZenProfileView view) {
        this.view = view;
    }

    @Override
    public void onFeedMenuItemClicked(ZenFeedMenuItem item) {
        if (view.listener != null) view.listener.onCloseRequested();
    }
}
