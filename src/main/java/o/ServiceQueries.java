package o;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import com.sysabex.bip.data.BipDatabaseHelper;

/** The stored service (bip.db services) of a service chat's jid. */
public final class ServiceQueries {
    private ServiceQueries() {
    }

    /** The columns of the service whose jid is [jid]; an unknown column is refused (IllegalArgumentException). */
    public static Cursor query(Context context, String jid, String[] projection) {
        return BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                SQLiteQueryBuilder.buildQueryString(false, "services", projection, "service_jid = ?", null, null, null, null),
                new Object[]{jid});
    }
}
