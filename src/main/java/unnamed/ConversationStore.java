package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import common.ConversationsContract;

/** The chats (bip.db conversations) under the name the forward chats page reads them by. */
public final class ConversationStore {
    private ConversationStore() {
    }

    public static final class Contract {
        public static final Uri CONTENT_URI = ConversationsContract.ContractUri.CONTENT_URI;

        private Contract() {
        }
    }

    /** The chats that match the selection, newest first. */
    public static Cursor query(Context context, String[] projection, String selection) {
        return ConversationsContract.query(context, projection, selection, null, "date DESC");
    }

    /** A loader of the chats that match the selection, in the given order; it loads again when the chats change. */
    public static CursorLoader createLoader(Context context, Uri uri, String[] projection, String selection,
                                            String[] selectionArgs, String sortOrder) {
        return new CursorLoader(context, uri, projection, selection, selectionArgs, sortOrder) {
            // made on the calling (main) thread: it posts the reload there
            private final ForceLoadContentObserver observer = new ForceLoadContentObserver();

            @Override
            public Cursor loadInBackground() {
                Cursor cursor = ConversationsContract.query(getContext(), projection, selection, selectionArgs, sortOrder);
                cursor.getCount();
                cursor.registerContentObserver(observer);
                return cursor;
            }
        };
    }
}
