/*
 * When the popup closes, the feed view's popup-menu flag is set back to false through FeedView's
 * static setter.
 */
package zen;

import android.widget.PopupWindow;

import com.yandex.zenkit.feed.FeedView;

/** The feed's menu popup closed. */
public class DismissHandler implements PopupWindow.OnDismissListener {
    private final FeedView view;

    public DismissHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        FeedView.setPopupMenuShowing(view, false);
    }
}
