package zen;

import android.widget.BaseAdapter;

import com.yandex.zenkit.feed.FeedView;

/** The feed's items changed: the list shows the new ones. */
public class DataStateHandler implements DataListener {
    private final FeedView view;

    public DataStateHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onDataChanged() {
        FeedAdapter adapter = FeedView.getHeaderState(view);
        if (adapter instanceof BaseAdapter) ((BaseAdapter) adapter).notifyDataSetChanged();
    }
}
