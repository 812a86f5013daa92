package zen;

import android.widget.AbsListView;

import com.yandex.zenkit.feed.ZenTopView;

/** Hands the feed's scrolling on to the host's own scroll listener, if it gave one. */
public class CustomScrollListener implements ScrollListener {
    private final ZenTopView view;

    public CustomScrollListener(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ScrollListener client = view.getClientScrollListener();
        if (client != null) client.onScroll(list, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
