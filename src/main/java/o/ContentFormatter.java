package o;

import android.content.Context;
import android.text.TextUtils;

/**
 * The line of a group event message in a chat row (types 9-13, 17-20 ...): the event's stored text, else the name of
 * who caused it.
 */
public final class ContentFormatter {
    private final Context context;

    public ContentFormatter(Context context) {
        this.context = context;
    }

    public CharSequence format(int direction, int messageType, String name, String body, String senderJid) {
        return TextUtils.isEmpty(body) ? name : body;
    }
}
