package zen;

import com.yandex.zenkit.feed.ZenTopView;

/** Signing in or out may change what the top view shows (welcome or feed): it picks its screen again. */
public class AuthChangeListener implements ViewCallback {
    private final ZenTopView view;

    public AuthChangeListener(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onAuthChanged() {
        view.setModeFromFeedController(view.feedController);
    }
}
