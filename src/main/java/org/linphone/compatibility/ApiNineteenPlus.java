/*
 * Schedules an AlarmManager alarm, using setExact on API 19 or newer and set on older versions.
 */
package org.linphone.compatibility;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

@TargetApi(19)
public class ApiNineteenPlus {
    public static void scheduleAlarm(AlarmManager mgr, int type, long triggerAtMillis, PendingIntent operation) {
        if (Build.VERSION.SDK_INT >= 19) {
            mgr.setExact(type, triggerAtMillis, operation);
        } else {
            // Before API 19, set itself fires at the requested time. From API 19 on, set may be
            // deferred, which is why setExact is used above.
            mgr.set(type, triggerAtMillis, operation);
        }
    }
}
