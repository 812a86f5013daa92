package unnamed;

import android.net.Uri;

import com.sysabex.bip.data.ChatProvider;

/** The SAAC services table of the chat provider (bip.db), as the services screens query it. */
public final class ServiceContract {
    private ServiceContract() {
    }

    /** The services the services list shows: visible, active and not blocked; with ids, only those rows (_id). */
    public static String buildSelection(java.util.List<String> ids) {
        StringBuilder selection = new StringBuilder("is_blocked = 0 AND is_service_visible = 1 AND is_service_active = 1");
        if (ids != null) {
            selection.append(" AND _id IN (");
            for (int i = 0; i < ids.size(); i++) {
                // row ids of the table itself, read back as numbers: nothing else reaches the SQL
                selection.append(i == 0 ? "" : ",").append(Long.parseLong(ids.get(i)));
            }
            selection.append(")");
        }
        return selection.toString();
    }

    /** A loader of the services table's rows. */
    public static androidx.loader.content.CursorLoader createLoader(android.content.Context context, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        return new androidx.loader.content.CursorLoader(context, Services.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
    }

    /** The services table's URI under the name the services list uses. */
    public static final class Uris {
        public static final Uri CONTENT_URI = Services.CONTENT_URI;

        private Uris() {
        }
    }

    public static final class Services {
        public static final Uri CONTENT_URI = Uri.parse("content://" + ChatProvider.AUTHORITY + "/services");

        private Services() {
        }
    }
}
