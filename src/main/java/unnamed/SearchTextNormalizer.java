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
}
