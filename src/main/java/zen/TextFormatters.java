package zen;

/** How a card writes its title and body: plain (the default), or trimmed to one paragraph for the body. */
public final class TextFormatters {
    /** Turns an item's text into what the card shows. */
    public interface Formatter {
        CharSequence format(CharSequence text);
    }

    public static final Formatter defaultTitleFormatter = text -> text == null ? "" : text.toString().trim();
    public static final Formatter defaultBodyFormatter = text -> {
        if (text == null) return "";
        String s = text.toString().trim();
        int end = s.indexOf("\n\n");
        return end < 0 ? s : s.substring(0, end);
    };

    private TextFormatters() {
    }
}
