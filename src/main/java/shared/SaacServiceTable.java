package shared;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** The stored SAAC services (bip.db's services table through the chat provider), as the services tab reads them. */
public final class SaacServiceTable {
    private SaacServiceTable() {
    }

    public static final class Content {
        private Content() {
        }

        public static Uri getUri() {
            return unnamed.ServiceContract.Services.CONTENT_URI;
        }
    }

    public static final class Queries {
        private Queries() {
        }

        /** How many stored services match the selection. */
        public static int count(Context context, String[] projection, String selection) {
            try (Cursor cursor = context.getContentResolver().query(Content.getUri(), projection, selection, null, null)) {
                return cursor == null ? 0 : cursor.getCount();
            }
        }
    }
}
