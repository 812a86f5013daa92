/*
 * Card that owns an open animator chosen per view through the zen_card_open_animator XML
 * attribute, which holds a class name. With no name, a ScaleCardOpenAnimator is used. Otherwise
 * the class is loaded by reflection, its constructor is cached by name for the whole process, and
 * a new animator is built for each card. CardOpenAnimStarter reads the animator through
 * getOpenAnimator so it does not restart a running animation.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.yandex.zenkit.R;
import com.yandex.zenkit.feed.anim.CardOpenAnimator;
import com.yandex.zenkit.feed.anim.ScaleCardOpenAnimator;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import zen.AnimationTarget;

public class CardViewWithAnimator extends CardViewStub implements AnimationTarget {
    /**
     * Static and shared by all cards. It is a plain HashMap, so it depends on cards being built on
     * the main thread, which CardView's constructor checks.
     */
    private static final Map<String, Constructor<? extends CardOpenAnimator>> animatorCache = new HashMap();
    private CardOpenAnimator openAnimator;

    public CardViewWithAnimator(Context context) {
        this(context, null);
    }

    public CardViewWithAnimator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CardViewWithAnimator(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ZenCardView, i, 0);
        String string = attributes.getString(R.styleable.ZenCardView_zen_card_open_animator);
        // Recycled right after reading the single attribute, because a TypedArray must be returned
        // once it is no longer used.
        attributes.recycle();
        this.openAnimator = createAnimator(string);
    }

    private CardOpenAnimator createAnimator(String str) {
        // Layout previews in edit mode get no animator, so getOpenAnimator returns null there.
        if (isInEditMode()) {
            return null;
        }
        if (str == null || str.isEmpty()) {
            return new ScaleCardOpenAnimator(this);
        }
        try {
            if (!animatorCache.containsKey(str)) {
                Class animatorClass = getContext().getClassLoader().loadClass(str).asSubclass(CardOpenAnimator.class);
                Constructor constructor;
                try {
                    // Prefers a constructor that takes the cardview library's CardView, and this
                    // card is passed to it. Otherwise a no-argument constructor is used. A class
                    // with neither throws here, and the error is rethrown below.
                    constructor = animatorClass.getConstructor(new Class[]{androidx.cardview.widget.CardView.class});
                } catch (NoSuchMethodException e) {
                    constructor = animatorClass.getConstructor(new Class[0]);
                }
                animatorCache.put(str, constructor);
            }
            Constructor<? extends CardOpenAnimator> constructor = animatorCache.get(str);
            // The cached constructor's parameter count decides which argument list to pass.
            if (constructor.getParameterTypes().length == 0) {
                return (CardOpenAnimator) constructor.newInstance();
            }
            return (CardOpenAnimator) constructor.newInstance(new Object[]{this});
        } catch (Exception e2) {
            // Any failure becomes an IllegalStateException, so inflating a card with a bad name
            // fails. This covers an unknown class, a class that is not a CardOpenAnimator, a
            // missing usable constructor, or a constructor that throws.
            throw new IllegalStateException("Unable to create CardOpenAnimator with class name: " + str, e2);
        }
    }

    public CardOpenAnimator getOpenAnimator() {
        return this.openAnimator;
    }
}
