package zen;

import android.view.ViewTreeObserver;

import com.yandex.zenkit.feed.ZenProfileView;

/** The panel scrolled: its header lifts (a shadow) while the rows run under it. */
public class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    private final ZenProfileView view;

    public ScrollChangedListener(ZenProfileView view) {
        this.view = view;
    }

    @Override
    public void onScrollChanged() {
        if (view.headerBlock != null) view.headerBlock.setElevation(view.isScrollOnTop() ? 0 : 8);
    }
}
