package zen;

import android.view.View;

import com.yandex.zenkit.feed.OnboardingView;

/** The onboarding's main button (on to the next screen, or into the feed once enough sources are picked), or an
 * iceboarding row's button. */
public class ButtonClickListener implements View.OnClickListener {
    private final OnboardingView view;
    private final com.yandex.zenkit.feed.views.IceboardButtonCardView card;

    public ButtonClickListener(OnboardingView view) {
        this.view = view;
        this.card = null;
    }

    /** The iceboarding row's button: opens what the row offers (its page). */
    public ButtonClickListener(com.yandex.zenkit.feed.views.IceboardButtonCardView card) {
        this.view = null;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (view != null) {
            view.navigateBack();
        } else if (card.content != null) {
            card.cardContext.itemClickHandler.onClick(card);
        }
    }
}
