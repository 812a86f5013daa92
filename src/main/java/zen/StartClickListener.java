package zen;

import android.view.View;

import com.yandex.zenkit.feed.ZenTopView;

/** The welcome's start button: on to the onboarding if the server asked for one, else the feed loads. */
public class StartClickListener implements View.OnClickListener {
    private final ZenTopView view;

    public StartClickListener(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.zenStarted = true;
        if (ZenTopView.isNativeOnboarding(view.onboardingRequest) || ZenTopView.isWebviewOnboarding(view.onboardingRequest)) {
            view.setModeFromFeedController(view.feedController);
        } else {
            view.feedController.finishOnboarding();
        }
    }
}
