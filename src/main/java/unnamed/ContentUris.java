package unnamed;

import android.net.Uri;

/** Content URIs the screens observe for changes of the app's tables. */
public final class ContentUris {
    private ContentUris() {
    }

    /** The participants of the groups' calls (table multiparty_participants: group_jid, user_jid, status). */
    public static final class Participants {
        public static final String TABLE_NAME = "multiparty_participants";
        public static final Uri CONTENT_URI = Uri.parse("content://com.sysabex.bip.provider.Chats/" + TABLE_NAME);

        private Participants() {
        }
    }
}
