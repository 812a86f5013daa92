package zen;

/** Told when a card's open animation has played to its end (not when it was cancelled). */
public interface AnimationEndListener {
    void onAnimationEnd();

    /** A stretch animation: the card stretched open (the page opens with these options) or closed back. */
    default void onOpen(android.os.Bundle options) {
        onAnimationEnd();
    }

    default void onClose() {
        onAnimationEnd();
    }
}
