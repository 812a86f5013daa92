package zen;

/** The formatter a card's domain line starts with: the host name without "www.". */
public final class BodyFormatterFactory {
    private BodyFormatterFactory() {
    }

    public static TextFormatters.Formatter create() {
        return text -> {
            if (text == null) return "";
            String s = text.toString().trim();
            return s.startsWith("www.") ? s.substring(4) : s;
        };
    }
}
