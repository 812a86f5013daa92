/*
 * Follows one tile's pick animation, built knowing whether it picks or unpicks. A pick swaps the
 * mark in as the animation starts. An unpick brings the unpicked look back only at an end that was
 * not cancelled.
 */
package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.yandex.zenkit.feed.OnboardingSourceView;

/** A tile's pick animation: the pick mark shows as it starts growing; the unpicked look comes back once it shrank. */
public class ScaleAnimatorListener extends AnimatorListenerAdapter {
    private final OnboardingSourceView view;
    private final boolean selected;
    private boolean cancelled;

    public ScaleAnimatorListener(OnboardingSourceView view, boolean selected) {
        this.view = view;
        this.selected = selected;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (selected) {
            OnboardingSourceView.getSelectImage(view).setVisibility(View.VISIBLE);
            OnboardingSourceView.getNonSelectView(view).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After a cancelled unpick, the picked look stays as it is.
        if (!selected && !cancelled) {
            OnboardingSourceView.getSelectImage(view).setVisibility(View.GONE);
            OnboardingSourceView.getNonSelectView(view).setVisibility(View.VISIBLE);
        }
        // A newer animation may have replaced the stored set. Only a set that is still this one is
        // cleared, so a newer set is kept.
        if (OnboardingSourceView.getAnimatorSet(view) == animation) OnboardingSourceView.setAnimatorSet(view, null);
    }
}
