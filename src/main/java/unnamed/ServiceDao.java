package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** The services (official accounts) table of the chat provider: a service's row by its JID. */
public final class ServiceDao {

    private ServiceDao() {
    }

    /** The service's row with the given columns; null when the provider has no such table. */
    public static Cursor query(Context context, String jid, String[] projection) {
        Uri uri = Uri.parse("content://" + com.sysabex.bip.data.ChatProvider.AUTHORITY + "/services");
        return context.getContentResolver().query(uri, projection, "service_jid = ?", new String[]{jid}, null);
    }
}
