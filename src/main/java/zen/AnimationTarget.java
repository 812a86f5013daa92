package zen;

import android.content.res.Resources;
import android.view.View;

/**
 * A card whose animations the feed pauses and resumes as it leaves and comes back on screen, and which the card-open
 * animators move and scale (the view's own members).
 */
public interface AnimationTarget {
    /** A card with no animation of its own has none to pause or resume. */
    default void pauseAnimation() {
    }

    default void resumeAnimation() {
    }

    Resources getResources();

    View getRootView();

    void setTranslationY(float value);

    void setScaleX(float value);

    void setScaleY(float value);
}
