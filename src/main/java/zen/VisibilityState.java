package zen;

/** Whether a card's part (the subscribe button) is shown. */
public enum VisibilityState {
    Hide, Show
}
