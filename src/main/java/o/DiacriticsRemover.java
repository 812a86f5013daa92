package o;

import java.text.Normalizer;
import java.util.regex.Pattern;

/** Strips accents and other combining marks, so that letters sort and match by their base letter. */
public final class DiacriticsRemover {

    private static final Pattern MARKS = Pattern.compile("\\p{M}+");

    private DiacriticsRemover() {
    }

    /** The text with every combining mark removed (e.g. "é" becomes "e"); null stays null. */
    public static String removeDiacritics(String text) {
        if (text == null) {
            return null;
        }
        return MARKS.matcher(Normalizer.normalize(text, Normalizer.Form.NFD)).replaceAll("");
    }
}
