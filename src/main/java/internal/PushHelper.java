package internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sysabex.bip.R;

import o.NotificationPoster;
import o.PreferenceStore2;

/** What the push listener services (FCM, HMS) do with a new token and with a plain push text. */
public final class PushHelper {

    /** Preference under which the last push token is kept. */
    public static final String TOKEN_KEY = "push_token";
    static final String CHANNEL_ID = "push";

    private PushHelper() {
    }

    public static void saveToken(Context context, String token) {
        PreferenceStore2.getPreferences().edit().putString(TOKEN_KEY, token).apply();
    }

    /** Posts the push text as a notification with the given title. */
    public static void showNotification(String message, String title, Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_messages),
                            NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationPoster.from(context).post(CHANNEL_ID.hashCode() ^ String.valueOf(message).hashCode(),
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.b2_chat_notification_bip)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .build());
    }
}
