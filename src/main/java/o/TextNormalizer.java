package o;

import java.text.Normalizer;
import java.util.Locale;

/** Search text in one comparable form: composed Unicode, lower-cased in the given language. */
public final class TextNormalizer {
    private TextNormalizer() {
    }

    /** The text in the device's language (a service's name as the discover store keeps it for search). */
    public static String normalize(String text) {
        return normalize(null, text);
    }

    public static String normalize(String language, String text) {
        Locale locale = language == null || language.isEmpty() ? Locale.getDefault() : new Locale(language);
        return Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFC).toLowerCase(locale);
    }
}
