/*
 * Mutable holder of one notification's content and flags, filled either field by field or through
 * NotificationBuilder. The builder takes the required values in its constructor and lets
 * timestamp, avatar, notificationType, extra and tag be set on its public fields. build then
 * copies all of them into a fresh PushNotification.
 */
package o;

import android.content.Context;
import android.content.Intent;

/** What a notification about a pushed or offline message shows, and where a tap leads. */
public class PushNotification {
    public Context context;
    public String title;
    public String chatName;
    public String senderName;
    public String text;
    public String extra;
    public String errorDetail;
    public String tag;
    public String jid;
    public String messageId;
    public String action;
    public String avatarKey;
    public String imageSize;
    public Intent intent;
    public int notificationId;
    public int typeId;
    public int type;
    public int kind;
    public boolean sound;
    public boolean alertEnabled;
    public boolean autoCancel;
    public boolean forceChannel;
    public Long time;

    /** Collects a chat message's notification, then {@link #build()}s it. */
    public static class NotificationBuilder {
        public boolean alerting;
        public final Context context;
        public final String title;
        public String text;
        public final String messageId;
        public final Intent intent;
        public final int notificationId;
        public final String groupTitle;
        public final String jid;
        public Long timestamp;
        public String avatar;
        public int notificationType;
        public String extra;
        public String tag;

        /**
         * text and alerting stay writable after construction; the other constructor values are
         * final.
         */
        public NotificationBuilder(boolean alerting, Context context, String title, String text, String messageId,
                Intent intent, int notificationId, String groupTitle, String jid) {
            this.alerting = alerting;
            this.context = context;
            this.title = title;
            this.text = text;
            this.messageId = messageId;
            this.intent = intent;
            this.notificationId = notificationId;
            this.groupTitle = groupTitle;
            this.jid = jid;
        }

        /**
         * Each call makes a new object, so one builder can build several. title fills both title
         * and chatName, groupTitle becomes senderName, alerting sets both sound and alertEnabled,
         * and autoCancel is always true. Fields the builder lacks, such as errorDetail, action,
         * imageSize, typeId, kind and forceChannel, keep Java defaults (null, 0 or false).
         */
        public PushNotification build() {
            PushNotification n = new PushNotification();
            n.context = context;
            n.sound = alerting;
            n.alertEnabled = alerting;
            n.title = title;
            n.chatName = title;
            n.senderName = groupTitle;
            n.text = text;
            n.messageId = messageId;
            n.intent = intent;
            n.notificationId = notificationId;
            n.jid = jid;
            n.time = timestamp;
            n.avatarKey = avatar;
            n.type = notificationType;
            n.extra = extra;
            n.tag = tag;
            n.autoCancel = true;
            return n;
        }
    }
}
