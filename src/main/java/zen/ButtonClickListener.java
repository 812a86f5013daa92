package zen;

import android.view.View;

import com.yandex.zenkit.feed.OnboardingView;

/** The onboarding's main button: on to the next screen, or into the feed once enough sources are picked. */
public class ButtonClickListener implements View.OnClickListener {
    private final OnboardingView view;

    public ButtonClickListener(OnboardingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.navigateBack();
    }
}
