package common;

import android.content.Context;
import android.text.TextUtils;

import com.sysabex.bip.R;
import com.sysabex.data.util.JidUtils;

/** A chat row's line for a group event message: who did it ("You" for the user), then the event's stored text. */
public final class MessagePreviewFormatter {
    private final Context context;

    public MessagePreviewFormatter(Context context) {
        this.context = context;
    }

    public CharSequence formatServiceMessage(int direction, int type, String senderName, String body, String senderJid) {
        String actor = direction == 1 || JidUtils.isOwnJid(senderJid) ? context.getString(R.string.you) : senderName;
        if (TextUtils.isEmpty(body)) {
            return actor;
        }
        return TextUtils.isEmpty(actor) ? body : actor + ": " + body;
    }
}
