package unnamed;

import android.content.Context;
import android.database.Cursor;

/** The stored services (bip.db services, through the chat provider) that match the selection. */
public final class ServiceCursorProvider {
    private ServiceCursorProvider() {
    }

    public static Cursor a(Context context, String[] projection, String selection, String[] selectionArgs) {
        return context.getContentResolver().query(ServiceContract.Services.CONTENT_URI, projection, selection, selectionArgs, null);
    }
}
