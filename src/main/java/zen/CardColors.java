package zen;

/** A source's own card colours (background, text); NONE: the theme's. */
public final class CardColors {
    public static final CardColors NONE = new CardColors(0, 0);

    public final int backgroundColor;
    public final int textColor;

    public CardColors(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
