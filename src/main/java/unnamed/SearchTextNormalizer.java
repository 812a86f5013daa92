package unnamed;

import android.content.Context;

import java.text.Normalizer;

/** Brings typed search text to one Unicode form (composed), so a letter typed with a separate accent matches stored text. */
public final class SearchTextNormalizer {
    private SearchTextNormalizer() {
    }

    public static String normalize(Context context, String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }

    /** normalize under the name the forward contact rows' section letters call. */
    public static String a(Context context, String text) {
        return normalize(context, text);
    }

    /** The server file for the device's language: "publishcaps-%s.json" gives "publishcaps-tr.json" in Turkish. */
    public static String fileNameOf(String pattern) {
        return String.format(pattern, java.util.Locale.getDefault().getLanguage());
    }
}
