package unnamed;

import android.content.Context;

import java.util.List;

/** A title with the search terms marked (o.ServiceUtils.highlight); no terms leave it as it is. */
public final class SearchHighlighter {
    private SearchHighlighter() {
    }

    public static CharSequence highlight(Context context, List<String> terms, String text) {
        if (text == null || terms == null || terms.isEmpty()) {
            return text;
        }
        return o.ServiceUtils.highlight(terms, text);
    }
}
