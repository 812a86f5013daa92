package zen;

/** The title formatter a card starts with: the title on one line (inner line breaks become spaces). */
public final class TitleFormatterFactory {
    private TitleFormatterFactory() {
    }

    public static TextFormatters.Formatter create() {
        return text -> text == null ? "" : text.toString().replaceAll("\\s*\\n\\s*", " ").trim();
    }
}
