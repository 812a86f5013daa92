package zen;

/** How a card part follows its subscribe button: DEFAULT, the part grows by the button's room as it comes. */
public enum AnimationMode {
    DEFAULT
}
