/*
 * A scale card animator that fades in a black background in place of the default white one.
 */
package com.yandex.zenkit.feed.anim;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import zen.AnimationTarget;

public class DarkScaleCardOpenAnimator extends ScaleCardOpenAnimator {

    public DarkScaleCardOpenAnimator(AnimationTarget target) {
        super(target, new ColorDrawable(Color.BLACK));
    }
}
