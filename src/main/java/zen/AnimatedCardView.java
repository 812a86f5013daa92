package zen;

/** A card that reacts to being shown, left, faded out, and to its item's text changing. */
public interface AnimatedCardView extends AnimationTarget {
    void onShown();

    void onDeactivated();

    void onFadeOut();

    void refreshText();

    float getItemAlpha();

    /** Wrapped in another card: shown, left and its texts refreshed as that card is. */
    @Override
    default void activateContent() {
        onShown();
    }

    @Override
    default void deactivateContent() {
        onDeactivated();
    }

    @Override
    default void refreshContent() {
        refreshText();
    }
}
