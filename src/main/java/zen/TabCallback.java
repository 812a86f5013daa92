package zen;

import com.yandex.zenkit.feed.ZenProfileView;

/** Signed in or out: the panel lays its rows out again. */
public class TabCallback implements ViewCallback {
    private final ZenProfileView view;

    public TabCallback(ZenProfileView view) {
        this.view = view;
    }

    @Override
    public void onAuthChanged() {
        view.removeCallbacks(view.refreshTask);
        view.post(view.refreshTask);
    }
}
