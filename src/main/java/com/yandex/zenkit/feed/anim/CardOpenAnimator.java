/*
 * Base for card open animations on one target view. Subclasses implement open, close and cancel
 * and fill openSet and closeSet. Callers attach an end listener first.
 */
package com.yandex.zenkit.feed.anim;

import android.animation.AnimatorSet;

import zen.AnimationEndListener;
import zen.AnimationTarget;

public abstract class CardOpenAnimator {

    public final AnimationTarget target;
    public AnimatorSet openSet;
    protected AnimatorSet closeSet;
    public AnimationEndListener listener;

    public void setListener(AnimationEndListener listener) {
        this.listener = listener;
    }

    public CardOpenAnimator(AnimationTarget target) {
        this.target = target;
    }

    public abstract void open();
    public abstract void close();
    public abstract void cancel();

    public boolean isRunning() {
        // False until both sets exist, then true while either one runs.
        return openSet != null && closeSet != null && (openSet.isRunning() || closeSet.isRunning());
    }
}
