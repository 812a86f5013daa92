package zen;

/** An action row's button: its text and colours (as "#AARRGGBB" texts). */
public class CardButtonStyle {
    public final String buttonText;
    public final String backgroundColor;
    public final String textColor;

    public CardButtonStyle(String buttonText, String backgroundColor, String textColor) {
        this.buttonText = buttonText;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
