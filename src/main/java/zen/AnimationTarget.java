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

    /*
     * A card wrapped in another (a narrative card's content card) is driven through these. A target with no content
     * of its own (a session's card) takes none of them; one that has animations pauses them while it is hidden.
     */
    default void setup(CardContext cardContext) {
    }

    default void bindContent(CardContent content) {
    }

    default void unbindContent() {
    }

    default void refreshContent() {
    }

    default void activateContent() {
    }

    default void deactivateContent() {
    }

    default void hideContent(boolean fast) {
        pauseAnimation();
    }

    default void showContent() {
        resumeAnimation();
    }

    default void pauseContent() {
        pauseAnimation();
    }

    default void resumeContent() {
        resumeAnimation();
    }

    Resources getResources();

    View getRootView();

    void setTranslationY(float value);

    void setScaleX(float value);

    void setScaleY(float value);

    /* The stretch animators use the target as the card view it is (every target is one). */
    <T extends View> T findViewById(int id);

    android.content.Context getContext();

    android.view.ViewGroup.LayoutParams getLayoutParams();

    void getWindowVisibleDisplayFrame(android.graphics.Rect frame);

    void getLocationOnScreen(int[] location);

    int getWidth();

    int getHeight();

    void setVisibility(int visibility);

    void requestLayout();

    void setTranslationX(float value);

    /** The card's item as the session's response. */
    unnamed.AdsResponse getItem();

    android.content.res.ColorStateList getCardBackgroundColor();

    void setCardBackgroundColor(int color);

    /** The card's background colour, for an animator. */
    android.util.Property<AnimationTarget, Integer> CARD_BACKGROUND_COLOR =
            new android.util.Property<AnimationTarget, Integer>(Integer.class, "cardBackgroundColor") {
                @Override
                public Integer get(AnimationTarget target) {
                    return target.getCardBackgroundColor().getDefaultColor();
                }

                @Override
                public void set(AnimationTarget target, Integer color) {
                    target.setCardBackgroundColor(color);
                }
            };
}
