package zen;

import com.yandex.zenkit.feed.OnboardingView;

/** A feed session started while the onboarding shows: its screen is bound again (the sources may have changed). */
public class MenuCardItem implements CardItem {
    private final OnboardingView view;

    public MenuCardItem(OnboardingView view) {
        this.view = view;
    }

    @Override
    public void onFeedSessionStarted() {
        view.rebindScreen();
    }
}
