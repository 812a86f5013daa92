package zen;

/** Which of a card's feedback buttons is drawn on top. */
public enum StackOrder {
    Normal, LessToFront
}
