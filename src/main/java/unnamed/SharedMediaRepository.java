package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.data.ChatProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Reads a chat's media messages from the message store (ChatProvider's messages). */
public final class SharedMediaRepository {

    /** The media message types of each list type: 0 all (photos, HQ photos, videos, audio records), 1 photos, 2 videos, 3 audio. */
    private static final int[][] MEDIA_TYPES = {{4, 33, 6, 7}, {4, 33}, {6}, {7}};

    private SharedMediaRepository() {
    }

    /** The chat's media messages of the list type (a tab position; anything else lists type 0), newest first. */
    public static List<SharedMediaItem> getSharedMedia(Context context, int type, String jid) {
        int[] types = MEDIA_TYPES[type > 0 && type < MEDIA_TYPES.length ? type : 0];
        StringBuilder selection = new StringBuilder("((companion_jid = ? AND group_jid IS NULL) OR group_jid = ?) AND message_type IN (");
        List<String> args = new ArrayList<>();
        args.add(jid);
        args.add(jid);
        for (int i = 0; i < types.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
            args.add(String.valueOf(types[i]));
        }
        selection.append(")");
        List<SharedMediaItem> items = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ChatProvider.MESSAGES_URI,
                new String[]{"pid", "date", "message_type", "extra_a", "extra_b", "direction", "companion_jid", "is_secret"},
                selection.toString(), args.toArray(new String[0]), "date DESC");
        if (cursor == null) return items;
        try {
            while (cursor.moveToNext()) {
                items.add(new SharedMediaItem(cursor.getString(0), new Date(cursor.getLong(1)), cursor.getInt(2), cursor.getString(3),
                        cursor.getString(4), cursor.getInt(5) == 1 ? null : cursor.getString(6), cursor.getInt(7)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
