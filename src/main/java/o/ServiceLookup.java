package o;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.entities.Sql.ServiceEntity;

/** Finds a stored service by its jid (bip.db's services table); null when it is not stored. */
public final class ServiceLookup {
    private ServiceLookup() {
    }

    /** The projection is the caller's column choice; the entity always carries jid, name and id. */
    public static ServiceEntity findService(Context context, String jid, String[] projection) {
        try (Cursor cursor = BipDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("SELECT service_jid, service_name, service_id FROM services WHERE service_jid = ?", new Object[]{jid})) {
            return cursor.moveToFirst() ? new ServiceEntity(cursor.getString(0), cursor.getString(1), cursor.getInt(2)) : null;
        }
    }

    /** The same, with the service's state flags (active, registered, subscriptable), as the in-app purchase bubble checks them. */
    public static ServiceEntity lookup(Context context, String jid, String[] projection) {
        try (Cursor cursor = BipDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("SELECT service_jid, service_name, service_id, is_service_active, is_service_registered, is_service_subscriptable"
                        + " FROM services WHERE service_jid = ?", new Object[]{jid})) {
            return cursor.moveToFirst() ? new ServiceEntity(cursor.getString(0), cursor.getString(1), cursor.getInt(2),
                    cursor.getInt(3), cursor.getInt(4), cursor.getInt(5)) : null;
        }
    }
}
