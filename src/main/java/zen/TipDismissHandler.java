/*
 * Removes the feed view's tip from its parent when it is dismissed, then drops the reference.
 */
package zen;

import android.view.ViewGroup;

import com.yandex.zenkit.feed.FeedView;

/** The feed's tip was closed: it leaves the feed view. */
public class TipDismissHandler implements TipDismissListener {
    private final FeedView view;

    public TipDismissHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        // The parent check lets a tip that is already detached, or null, simply be cleared.
        if (view.tipView != null && view.tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.tipView.getParent()).removeView(view.tipView);
        }
        view.tipView = null;
    }
}
