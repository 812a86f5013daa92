package zen;

import com.yandex.zenkit.feed.feedlistview.onecolumn.OneColumnFeedListView;

/** Selects a row of the list at an offset from the top (posted), then runs what waits for it. */
public class DeferredSelectionRunnable implements Runnable {
    private final OneColumnFeedListView list;
    private final int position;
    private final int offset;
    private final Runnable then;

    public DeferredSelectionRunnable(OneColumnFeedListView list, int position, int offset, Runnable then) {
        this.list = list;
        this.position = position;
        this.offset = offset;
        this.then = then;
    }

    @Override
    public void run() {
        OneColumnFeedListView.setSelectionFromTopDirectly(list, position, offset);
        if (then != null) list.post(then);
    }
}
