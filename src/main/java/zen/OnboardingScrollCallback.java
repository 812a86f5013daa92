package zen;

import android.widget.AbsListView;

import com.yandex.zenkit.feed.OnboardingView;

/** The onboarding's list scrolled: its background follows (it covers the list once the header is gone). */
public class OnboardingScrollCallback implements ScrollListener {
    private final OnboardingView view;

    public OnboardingScrollCallback(OnboardingView view) {
        this.view = view;
    }

    @Override
    public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getBackgroundView() != null) {
            view.getBackgroundView().setTranslationY(-Math.min(view.getScrollFromTop(), view.getHeight()));
        }
    }
}
