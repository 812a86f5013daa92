/*
 * Adjusts the stretch open animation for composite cards. The parent first computes its end state.
 * The card is then scaled horizontally so its current width matches that end width, shifted left
 * by its screen x position, and kept at its starting width and height.
 */
package com.yandex.zenkit.feed.anim;

import androidx.cardview.widget.CardView;

public class StretchCompositeSimilarCardOpenAnimator extends StretchSimilarCardOpenAnimator {
    public StretchCompositeSimilarCardOpenAnimator(CardView cardView) {
        super(cardView);
    }

    @Override
    protected final void prepareAnimation() {
        super.prepareAnimation();
        int[] iArr = new int[2];
        this.targetView.getLocationOnScreen(iArr);
        this.endState.cardScaleX = ((float) this.endState.width) / ((float) this.targetView.getWidth());
        this.endState.offsetX = -iArr[0];
        this.endState.width = this.startState.width;
        this.endState.height = this.startState.height;
    }
}
