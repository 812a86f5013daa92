package o;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/** NotificationCompat's builder and big-text style under the shorter setter names the handlers use. */
public final class NotificationSupport {

    private NotificationSupport() {
    }

    public static class NotificationCompatBuilder extends NotificationCompat.Builder {

        public NotificationCompatBuilder(Context context, String channelId) {
            super(context, channelId);
        }

        public NotificationCompatBuilder setTitle(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public NotificationCompatBuilder setText(CharSequence text) {
            setContentText(text);
            return this;
        }

        @Override
        public NotificationCompatBuilder setTicker(CharSequence tickerText) {
            super.setTicker(tickerText);
            return this;
        }
    }

    public static class BigTextStyle extends NotificationCompat.BigTextStyle {

        public BigTextStyle setText(CharSequence text) {
            bigText(text);
            return this;
        }
    }
}
