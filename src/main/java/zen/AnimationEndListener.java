package zen;

/** Told when a card's open animation has played to its end (not when it was cancelled). */
public interface AnimationEndListener {
    void onAnimationEnd();
}
