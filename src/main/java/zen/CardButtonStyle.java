package zen;

/** An action row's button: its text and colours (as "#AARRGGBB" texts). */
public class CardButtonStyle {
    public final String buttonText;
    /** The same text, under the name the sign-in card reads. */
    public final String label;
    public final String backgroundColor;
    public final String textColor;

    public CardButtonStyle(String buttonText, String backgroundColor, String textColor) {
        this.buttonText = buttonText;
        this.label = buttonText;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
