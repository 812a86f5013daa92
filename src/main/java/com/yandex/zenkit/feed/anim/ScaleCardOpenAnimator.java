/*
 * Opens a card by raising the target and scaling it to 1.1, while fading a background drawable in
 * and pushing the tab frame down by its height; closing runs the reverse. The first open finds the
 * container and the tab frame. The container is the FrameLayout parent of the tab content, or else
 * the parent of the feed list. Every open rebuilds the rest and zoomed states and both sets, then
 * starts the open set. close and cancel do nothing until open has run once; cancel stops both sets
 * and snaps the views back to rest.
 */
package com.yandex.zenkit.feed.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.sysabex.bip.R;

import zen.AnimationTarget;
import zen.ScaleCloseListener;
import zen.ScaleOpenListener;
import zen.ScaleState;
import zen.ViewUtils;

public class ScaleCardOpenAnimator extends CardOpenAnimator {

    public FrameLayout container;
    public Drawable background;
    /**
     * Pixel distance the target rises; zoomed y is its negative.
     */
    private final float animDy;
    /**
     * Set by the first open, after which both states and both sets exist.
     */
    private boolean initialized = false;

    private ScaleState zoomedState;
    private ScaleState restState;
    private View tabFrame;

    public ScaleCardOpenAnimator(AnimationTarget target) {
        this(target, new ColorDrawable(Color.WHITE));
    }

    protected ScaleCardOpenAnimator(AnimationTarget target, ColorDrawable dr) {
        super(target);

        animDy = target.getResources().getDimensionPixelSize(R.dimen.zen_browser_anim_dy);
        background = dr;
    }

    /**
     * The y and scale animators give only end values, so they start from the target's current
     * values. Alpha and tab shift take explicit start values from state1. Tab shift is a multiple
     * of the tab frame height: going from 0 to 1 moves the frame from 0 down by its full height.
     */
    private AnimatorSet createAnimator(ScaleState state1, ScaleState state2, Animator.AnimatorListener listener) {
        AnimatorSet itself = new AnimatorSet();
        itself.playTogether(
                ObjectAnimator.ofFloat(target, "y", state2.y),
                ObjectAnimator.ofFloat(target, "scaleX", state2.scaleX),
                ObjectAnimator.ofFloat(target, "scaleY", state2.scaleY));

        // Runs the drawable's alpha between the two states, 0 to 255 on open.
        Animator anim = ObjectAnimator.ofInt(background, "alpha", state1.alpha, state2.alpha);

        AnimatorSet tabTransition = new AnimatorSet();
        // With no tab frame, the empty set still plays alongside the other two.
        if (tabFrame != null) {
            tabTransition.playTogether(ObjectAnimator.ofFloat(tabFrame, "TranslationY",
                    state1.tabShift * tabFrame.getHeight(), state2.tabShift * tabFrame.getHeight()));
        }

        AnimatorSet result = new AnimatorSet();
        // All three parts share 200 ms.
        result.setDuration(200);
        result.playTogether(itself, anim, tabTransition);
        result.addListener(listener);
        return result;
    }

    @Override
    public void cancel() {
        if (initialized) {
            super.openSet.cancel();
            closeSet.cancel();
            reset();
        }
    }

    public final void reset() {
        // Snaps to the rest values, ending any partial zoom.
        target.setTranslationY(restState.y);
        target.setScaleX(restState.scaleX);
        target.setScaleY(restState.scaleY);
        if (container != null) {
            container.setForeground(null);
        }
        ViewUtils.setTranslationY(tabFrame, 0.0f);
    }

    @Override
    public void close() {
        if (initialized) {
            closeSet.start();
        }
    }

    @Override
    public void open() {
        if (!initialized) {
            // Prefers the FrameLayout holding the tab content and otherwise falls back to the feed
            // list's parent.
            final View samurai = ViewUtils.lookupView(target, android.R.id.tabcontent);
            ViewParent parent = samurai == null ? null : samurai.getParent();
            if (parent instanceof FrameLayout) {
                container = (FrameLayout) parent;
            } else {
                View listView = ViewUtils.lookupView(target, R.id.feed_list_view);
                container = listView == null ? null : (FrameLayout) listView.getParent();
            }
            tabFrame = ViewUtils.findView(target, R.id.zen_tab_frame);
            initialized = true;
        }

        // Rebuilding the states on each open makes closeSet reverse the latest open.
        restState = new ScaleState((byte) 0);
        restState.y = 0;
        restState.scaleX = 1;
        restState.scaleY = 1;
        restState.alpha = 0;
        restState.tabShift = 0;
        zoomedState = new ScaleState((byte) 0);
        // With animDy 40, the target ends at y -40 and scale 1.1, with the background fully opaque
        // and the tab frame shifted by its full height.
        zoomedState.y = -animDy;
        zoomedState.scaleX = 1.1f;
        zoomedState.scaleY = 1.1f;
        zoomedState.alpha = 255;
        zoomedState.tabShift = 1;

        super.openSet = createAnimator(restState, zoomedState, new ScaleOpenListener(this));
        closeSet = createAnimator(zoomedState, restState, new ScaleCloseListener(this));

        super.openSet.start();
    }

    /**
     * Only sets built by a later open use the new drawable; sets that already exist keep the old
     * one.
     */
    public void setForeground(Drawable dr) {
        background = dr;
    }
}
