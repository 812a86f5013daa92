package o;

import android.content.Context;

import com.sysabex.data.util.JidUtils;

/** Shows a message's mentions: each mentioned JID (the mention column lists them, comma-separated) as "@" and its number. */
public final class MentionFormatter {

    private MentionFormatter() {
    }

    public static String applyMentions(Context context, String text, String mention) {
        if (text == null || mention == null) {
            return text;
        }
        String result = text;
        for (String jid : mention.split(",")) {
            String trimmed = jid.trim();
            if (!trimmed.isEmpty()) {
                result = result.replace(trimmed, "@" + JidUtils.parseLocalpart(trimmed));
            }
        }
        return result;
    }

    /** applyMentions under the name the search rows call it by. */
    public static String format(Context context, String text, String mention) {
        return applyMentions(context, text, mention);
    }
}
