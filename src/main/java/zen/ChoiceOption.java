package zen;

/** A choice's text as a settings chooser shows it. */
public class ChoiceOption {
    public final String text;

    public ChoiceOption(String text) {
        this.text = text;
    }
}
