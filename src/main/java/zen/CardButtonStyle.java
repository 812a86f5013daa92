package zen;

/** An action row's button: its text and colours (as "#AARRGGBB" texts). */
public class CardButtonStyle {
    public final String buttonText;
    /** The same text, under the names the sign-in card and the narrative card read. */
    public final String label;
    public final String text;
    /** The button's icon (null: none). */
    public String iconUrl;
    public final String backgroundColor;
    public final String textColor;

    public CardButtonStyle(String buttonText, String backgroundColor, String textColor) {
        this.buttonText = buttonText;
        this.label = buttonText;
        this.text = buttonText;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
