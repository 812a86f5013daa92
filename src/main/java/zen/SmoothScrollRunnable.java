package zen;

import com.yandex.zenkit.feed.feedlistview.onecolumn.OneColumnFeedListView;

/** The smooth part of a long scroll: after a jump near the row, glides to it. */
public class SmoothScrollRunnable implements Runnable {
    private final OneColumnFeedListView list;
    private final int position;
    private final int offset;

    public SmoothScrollRunnable(OneColumnFeedListView list, int position, int offset) {
        this.list = list;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        OneColumnFeedListView.smoothScrollFromTopDirectly(list, position, offset);
    }
}
