/*
 * Scales the header's menu button, if there is a header, then has the menu controller show the
 * menu for the onboarding view.
 */
package zen;

import android.view.View;

import com.yandex.zenkit.feed.OnboardingView;

/** The onboarding header's menu button opens the feed's menu. */
public class MenuClickListener implements View.OnClickListener {
    private final OnboardingView view;

    public MenuClickListener(OnboardingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.logoHeader != null) view.logoHeader.animateMenuScale(true);
        view.menuController.show(view);
    }
}
