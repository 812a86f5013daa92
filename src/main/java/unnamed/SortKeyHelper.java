package unnamed;

import android.content.Context;

import java.text.Normalizer;
import java.util.Locale;

/** The index letter a name is listed under: its first letter without accents, "#" for anything else. */
public final class SortKeyHelper {
    private SortKeyHelper() {
    }

    public static String getSortKey(Context context, String letter) {
        if (letter == null || letter.isEmpty() || !Character.isLetter(letter.charAt(0))) {
            return "#";
        }
        String plain = Normalizer.normalize(letter.substring(0, 1), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.toLowerCase(Locale.getDefault());
    }
}
