/*
 * A global-layout listener on the feed list: on each layout pass it checks whether the list is
 * shown, and the first time it is, it unregisters itself, puts the given row at the given offset
 * from the top, and runs the follow-up.
 */
package zen;

import android.view.ViewTreeObserver;

import com.yandex.zenkit.feed.feedlistview.onecolumn.OneColumnFeedListView;

/** Waits until the hidden list is laid out and shown, then selects the row (once). */
public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final OneColumnFeedListView list;
    private final int position;
    private final int offset;
    private final Runnable then;

    public LayoutReadyListener(OneColumnFeedListView list, int position, int offset, Runnable then) {
        this.list = list;
        this.position = position;
        this.offset = offset;
        this.then = then;
    }

    @Override
    public void onGlobalLayout() {
        if (!list.isShown()) return;
        OneColumnFeedListView.removeLayoutListener(list);
        OneColumnFeedListView.applySelectionFromTop(list, position, offset);
        // Posted, not run here, so the follow-up comes after the current layout pass; null means
        // there is none.
        if (then != null) list.post(then);
    }
}
