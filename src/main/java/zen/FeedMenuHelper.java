package zen;

import android.widget.PopupWindow;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.FeedView;

/** The feed view's menu: the popup the feed view builds from its rows; "Refresh" loads the feed anew. */
public class FeedMenuHelper extends FeedMenuController {
    private final FeedView feedView;

    public FeedMenuHelper(FeedView view, PopupWindow.OnDismissListener onDismiss) {
        super(view, onDismiss);
        feedView = view;
    }

    public void show(FeedView view) {
        open(view);
        FeedView.setPopupMenuShowing(view, true);
    }

    @Override
    protected FeedPopupMenu build() {
        FeedPopupMenu popup = FeedView.buildPopupMenu(feedView, new CardMenuItem[] {new CardMenuItem(R.string.zen_menu_refresh)});
        FeedView.setPopupMenu(feedView, popup);
        return popup;
    }

    @Override
    public void onItemPicked(CardMenuItem item) {
        if (item.titleResId == R.string.zen_menu_refresh) feedView.refreshFeed();
    }
}
