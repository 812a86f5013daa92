package common;

import android.content.Context;

import java.text.Normalizer;

/** A search text as the games search compares it: trimmed, accents taken off, in the device's lower case. */
public final class SearchFilter {
    private SearchFilter() {
    }

    public static String normalize(Context context, String query) {
        String plain = Normalizer.normalize(query.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return plain.toLowerCase(context.getResources().getConfiguration().getLocales().get(0));
    }
}
