package zen;

/** Where a card's "less like this" stands: none, or the less panel is to be brought to the front. */
public enum FeedbackState {
    None,
    LessToFront
}
