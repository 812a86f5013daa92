package zen;

import android.widget.PopupWindow;

import com.yandex.zenkit.feed.OnboardingView;

/** The onboarding's menu closed: its header's menu button shows again. */
public class MenuDismissListener implements PopupWindow.OnDismissListener {
    private final OnboardingView view;

    public MenuDismissListener(OnboardingView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        if (view.logoHeader != null) view.logoHeader.animateMenuScale(false);
    }
}
