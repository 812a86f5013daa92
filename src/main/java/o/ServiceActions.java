/*
 * Unfollow goes through the presenter. Mute and unmute write an absolute muted-till time in
 * milliseconds to the service's stored row, then notify the conversations URI.
 */
package o;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.data.BipDatabaseHelper;

import common.ConversationsContract;
import unnamed.TesPresenter;

/** A service chat's menu steps: unfollow (deregister at the services server), mute and unmute (kept on the stored service). */
public final class ServiceActions {
    private ServiceActions() {
    }

    public static void unfollow(TesPresenter presenter, Long serviceId, String jid, String tag) {
        presenter.deregisterService(serviceId);
    }

    public static void mute(TesPresenter presenter, Long serviceId, Long durationMillis, String tag) {
        // Muting at time t for 3 600 000 ms stores t + 3 600 000.
        storeMutedTill(serviceId, System.currentTimeMillis() + durationMillis);
    }

    public static void unmute(TesPresenter presenter, long serviceId, String tag) {
        // Writes 0 as the muted-till time, which is earlier than any current time.
        storeMutedTill(serviceId, 0L);
    }

    private static void storeMutedTill(long serviceId, long till) {
        ContentValues values = new ContentValues();
        values.put("service_muted_till_server_ts", till);
        // Updates the rows whose service_id matches. If no row matches, nothing changes, but the
        // notification below is still sent.
        BipDatabaseHelper.getInstance(AppContextHolder.getContext()).getWritableDatabase()
                .update("services", SQLiteDatabase.CONFLICT_NONE, values, "service_id = ?", new Object[]{serviceId});
        // This comes after the update, so observers that query again see the new time.
        AppContextHolder.getContext().getContentResolver().notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null);
    }
}
