package zen;

/** Told when the feed controller's state changes, to pick the screen that fits it. */
public interface ZenFeedChangeListener {
    void setModeFromFeedController(CardContext feedController);
}
