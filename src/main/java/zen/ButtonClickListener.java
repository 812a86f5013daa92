package zen;

import android.view.View;

import com.yandex.zenkit.feed.OnboardingView;

/** The onboarding's main button (on to the next screen, or into the feed once enough sources are picked), or an
 * iceboarding row's button, or the follow-me settings screen's send button (id 3: the request for the minutes set), or a single
 * template card's picture button. */
public class ButtonClickListener implements View.OnClickListener {
    private final OnboardingView view;
    private final com.yandex.zenkit.feed.views.IceboardButtonCardView card;
    private final com.sysabex.bip.ui.chat.FollowMeSettingsActivity followMeSettings;
    private final int id;
    private final com.sysabex.bip.ui.chat.adapter.template.delegate.SingleTmmDelegate singleTmmDelegate;
    private final com.sysabex.bip.ui.chat.adapter.template.model.types.SingleTmm singleTmm;

    public ButtonClickListener(OnboardingView view) {
        this.view = view;
        this.card = null;
        this.followMeSettings = null;
        this.id = 0;
        this.singleTmmDelegate = null;
        this.singleTmm = null;
    }

    public ButtonClickListener(com.sysabex.bip.ui.chat.FollowMeSettingsActivity followMeSettings, int id) {
        this.view = null;
        this.card = null;
        this.followMeSettings = followMeSettings;
        this.id = id;
        this.singleTmmDelegate = null;
        this.singleTmm = null;
    }

    /** A single template card's picture button. */
    public ButtonClickListener(com.sysabex.bip.ui.chat.adapter.template.delegate.SingleTmmDelegate delegate,
                               com.sysabex.bip.ui.chat.adapter.template.model.types.SingleTmm tmm) {
        this.view = null;
        this.card = null;
        this.followMeSettings = null;
        this.id = 0;
        this.singleTmmDelegate = delegate;
        this.singleTmm = tmm;
    }

    /** The iceboarding row's button: opens what the row offers (its page). */
    public ButtonClickListener(com.yandex.zenkit.feed.views.IceboardButtonCardView card) {
        this.view = null;
        this.card = card;
        this.followMeSettings = null;
        this.id = 0;
        this.singleTmmDelegate = null;
        this.singleTmm = null;
    }

    @Override
    public void onClick(View v) {
        if (singleTmmDelegate != null) {
            com.sysabex.bip.ui.chat.adapter.template.delegate.SingleTmmDelegate.clickImageButton(singleTmmDelegate, singleTmm, v);
        } else if (followMeSettings != null) {
            int minutes = followMeSettings.bigCircle.getProgress();
            if (id == 3 && minutes > 0) {
                followMeSettings.viewModel.sendFollowMeRequest(followMeSettings.toOriginalJid, minutes);
            }
        } else if (view != null) {
            view.navigateBack();
        } else if (card.content != null) {
            card.cardContext.itemClickHandler.onClick(card);
        }
    }
}
