/*
 * Queries the chat messages content uri with the caller's projection and selection.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.data.ChatProvider;

/** Queries the chat messages table. */
public final class QueryHelper {

    private QueryHelper() {
    }

    public static Cursor query(Context context, String[] projection, String selection) {
        // No selection arguments or sort order are passed, so values must be written into
        // selection and rows come in the provider's own order.
        return context.getContentResolver().query(ChatProvider.MESSAGES_URI, projection, selection, null, null);
    }
}
