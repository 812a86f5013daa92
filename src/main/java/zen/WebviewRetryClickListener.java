package zen;

import android.view.View;

import com.yandex.zenkit.feed.ZenTopView;

/** "Try again" over a failed onboarding page loads the page again. */
public class WebviewRetryClickListener implements View.OnClickListener {
    private final ZenTopView view;

    public WebviewRetryClickListener(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.onboardingView != null) {
            view.hasPageError = false;
            v.setVisibility(View.GONE);
            view.onboardingView.reload();
        }
    }
}
