package o;

import com.sysabex.biputil.ViewUtils;

import java.util.List;

/** Contact, group and service names for list rows, with the words of the current search in bold. */
public final class ContactNameUtil {

    private ContactNameUtil() {
    }

    /** The text with every search term in it bolded (case-insensitive); no terms leaves it plain. */
    public static CharSequence highlight(List<String> terms, CharSequence text) {
        return ViewUtils.highlightMatches(null, terms, text == null ? null : text.toString());
    }

    /** A name for a row: empty for none, the search terms bolded. */
    public static CharSequence formatName(List<String> terms, String name) {
        return highlight(terms, name);
    }

    public static CharSequence getDisplayName(List<String> keys, String name) {
        return highlight(keys, name);
    }
}
