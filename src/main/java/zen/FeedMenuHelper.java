/*
 * Opens the feed menu over a FeedView and records on the view whether the menu window now shows.
 */
package zen;

import android.widget.PopupWindow;

import com.yandex.zenkit.feed.FeedView;

/** The feed view's menu (see FeedMenuController). */
public class FeedMenuHelper extends FeedMenuController {
    public FeedMenuHelper(FeedView view, PopupWindow.OnDismissListener onDismiss) {
        super(view, onDismiss);
    }

    public void show(FeedView view) {
        open(view);
        // open returns early while detached, leaving getMenuView null, so the flag is set false.
        FeedView.setPopupMenuShowing(view, getMenuView() != null);
    }
}
