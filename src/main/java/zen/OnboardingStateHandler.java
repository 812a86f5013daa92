package zen;

import com.yandex.zenkit.feed.FeedView;

/** The feed's menu or search changed: the header shows or hides its buttons. */
public class OnboardingStateHandler implements FeedListener {
    private final FeedView view;

    public OnboardingStateHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onFeedInfoChanged() {
        view.updateMenuVisibility();
        view.updateSearchVisibility();
    }
}
