package util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.saac.SAACWebViewActivity;

/** Opens a service's info page (its content page in the services web view), as the chat lists' service menu asks. */
public final class ServiceNavigator {
    private ServiceNavigator() {
    }

    public static void openServiceInfo(String jid, String name, Context context) {
        try (Cursor service = BipDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("SELECT service_id, content_url FROM services WHERE service_jid = ?", new Object[]{jid})) {
            if (service.moveToFirst()) {
                context.startActivity(new Intent(context, SAACWebViewActivity.class)
                        .putExtra("serviceId", service.getLong(0))
                        .putExtra("url", service.getString(1))
                        .putExtra("saacServiceModel", name));
            }
        }
    }
}
