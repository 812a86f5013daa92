package zen;

import android.view.View;

import com.yandex.zenkit.feed.ZenTopView;

/** The host hid or showed the feed: the feed view follows. */
public class VisibilityChangeListener implements VisibilityListener {
    private final ZenTopView view;

    public VisibilityChangeListener(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onFeedVisibilityChanged(boolean hidden) {
        if (view.feedView != null) view.feedView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
