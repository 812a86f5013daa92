/*
 * Base for the card pull-up animators: holds the card view and a shared progress value, and
 * subclasses redraw from it in applyProgress(). create() builds the subclass named by a fully
 * qualified class name through reflection, caching the constructor for each name. It falls back to
 * CardPullUpAnimator when the name is empty or any reflective step throws. Callers drive it with
 * applyProgress(float), reset() and refresh(); the first two redraw only when the stored value
 * changes.
 */
package com.yandex.zenkit.feed.pullupanimation;

import android.text.TextUtils;

import com.yandex.zenkit.feed.views.ContentCardView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public abstract class CardPullUpAnimatorBase {
    /**
     * A static map from class name to its ContentCardView constructor, shared by every call to
     * create.
     */
    private static final Map constructorCache = new HashMap();

    /**
     * От 0 до 1
     * 1 - обычное состояние, 0 - превью
     */
    protected float progress = Float.NaN;
    protected final ContentCardView view;

    protected CardPullUpAnimatorBase(ContentCardView view) {
        this.view = view;
    }

    public static CardPullUpAnimatorBase create(String declName, ContentCardView view) {
        if (!TextUtils.isEmpty(declName)) {
            try {
                // A cached constructor skips the Class.forName lookup.
                Constructor constructor = (Constructor)constructorCache.get(declName);
                if (constructor != null) {
                    return (CardPullUpAnimatorBase)constructor.newInstance(view);
                }

                // asSubclass throws for classes that do not extend this base, and getConstructor
                // needs a public constructor taking ContentCardView; any such exception falls
                // through to the default animator.
                constructor = Class.forName(declName).asSubclass(CardPullUpAnimatorBase.class).getConstructor(ContentCardView.class);
                constructorCache.put(declName, constructor);
                return (CardPullUpAnimatorBase)constructor.newInstance(view);
            } catch (Exception ignored) {
                // Fall back to the default animator
            }
        }

        // Reached when declName is null or empty (TextUtils.isEmpty counts null as empty) or when
        // reflection failed.
        return new CardPullUpAnimator(view);
    }

    public final void applyProgress(float value) {
        // An equal value skips the redraw; since NaN never equals itself, passing NaN always
        // stores it and redraws, and the subclasses guard against that.
        if (progress != value) {
            progress = value;

            applyProgress();
        }
    }

    /**
     * Переключиться в обычное состояние без анимации
     */
    public final void reset() {
        // 1 is the normal state, so reset() brings the card back to normal without animation.
        if (progress != 1) {
            progress = 1;

            applyProgress();
        }
    }

    /**
     * Redraws even when progress is unchanged, for example after the card's contents change.
     */
    public void refresh () {
        applyProgress();
    }

    protected abstract void applyProgress();
}
