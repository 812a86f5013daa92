package unnamed;

import android.content.Context;
import android.database.Cursor;

/** The stored SAAC services (bip.db's services table) that match a selection, by name. */
public final class ServicesQueryHelper {
    private ServicesQueryHelper() {
    }

    public static Cursor query(Context context, String[] projection, String selection, String[] selectionArgs) {
        return context.getContentResolver().query(ServiceContract.Services.CONTENT_URI, projection, selection, selectionArgs,
                "service_name ASC");
    }
}
