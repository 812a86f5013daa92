package o;

import android.content.Context;
import android.text.SpannableString;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.R;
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

    /** The empty SMS list's description when the contacts can't be read: the app needs the contacts permission. */
    public static SpannableString buildEmptyDescription() {
        Context context = AppContextHolder.getContext();
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return new SpannableString(context.getString(R.string.m_permission_contact, appName));
    }
}
