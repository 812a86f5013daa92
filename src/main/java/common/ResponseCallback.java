package common;

import android.content.ContentValues;
import android.content.Context;

import com.sysabex.bip.data.ChatProvider;

/**
 * A rich-media bubble's answer (a poll's choice, a consent's button): [sendResponse] keeps it on the message's row,
 * where the bubble reads it back as answered, and hands it to [onResponse], the chat's step that sends it on.
 */
public abstract class ResponseCallback {

    /** The chat's step for an answer: [data] the answer, [pid] the packet id of the message it answers. */
    public abstract void onResponse(String data, String pid);

    /**
     * Stores [data] as the answer of message [pid] (its extra_a column) and hands it on. [kind] names the kind of
     * answer; the bubbles pass it as a hidden string or their own id, and it is not stored.
     */
    public void sendResponse(Context context, String data, String kind, String pid) {
        ContentValues values = new ContentValues();
        values.put("extra_a", data);
        context.getContentResolver().update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{pid});
        onResponse(data, pid);
    }
}
