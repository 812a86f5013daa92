package com.sysabex.bip.push;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import com.sysabex.bip.R;
import com.sysabex.bip.voip.CallNotificationsActionService;
import com.sysabex.bip.voip.call.activities.DummyNotificationActivity;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Notifications.CallNotificationListModel;
import com.sysabex.entities.Notifications.NotificationModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import o.AppLogger;
import o.AudioCapability;
import o.BasePushHandler;
import o.ChannelChecks;
import o.ChannelContext;
import o.ChannelSettings;
import o.ContactRepository;
import o.DestinationChecker;
import o.GsonInstance;
import unnamed.ImageLoader;
import o.JidUtils;
import o.MuteChecker;
import o.NotificationPoster;
import o.NotificationPrefs;
import o.NotificationSupport;
import o.PendingMessage;
import o.PermissionUtils;
import o.PreferenceStore2;
import o.PushNotification;
import o.ThemeColorResolver;

/**
 * Builds and posts local notifications for pushes received while offline, covering plain message,
 * group call and missed-call layouts. The public entry points are synchronized on the class, so
 * their updates to counter and index do not interleave.
 */
public class OfflineMessageHandler extends BasePushHandler {
    // counter and index are rolling values; their parity picks between some of the branches below
    static int counter = 1;
    private static char[] charBuffer;
    private static final int MAX_PENDING;
    private static final ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> pendingMessagesById;
    private static final ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> activeBySlot;
    public static final int channelId;
    private static final HashSet<Integer> notifiedIds;
    static int index;
    final HashMap<String, Long> lastMessageTimes;

    /**
     * Maps a failure code to a user-visible string. Several codes share one string (16/30, 24/31,
     * 1/3/28/54, and both 4 and 33 give FAIL_P). Any other code is logged with the code appended
     * and returns null, so callers must handle null.
     */
    private static String getFailureText(Context ctx, int failCode) {
        // Example: with index at 110, counter becomes (110 + 25) % 128 = 7.
        int next = index + 25;
        counter = next % 128;
        switch (failCode) {
            case 16:
            case 30:
                return ctx.getString(R.string.FAIL_S);
            case 24:
            case 31: {
                String text = ctx.getString(R.string.FAIL_M);
                int step = counter + 91;
                index = step % 128;
                if (step % 2 != 0) {
                    // throws a NullPointerException on this path
                    int length = ((Object[]) null).length;
                    return text;
                }
                return text;
            }
            case 1:
            case 3:
            case 28:
            case 54:
                return ctx.getString(R.string.FAIL_T);
            case 33:
                return ctx.getString(R.string.FAIL_P);
            case 35:
                return ctx.getString(R.string.FAIL_F);
            case 43:
                return ctx.getString(R.string.FAIL_D);
            case 55:
                return ctx.getString(R.string.fail_gif);
            case 2:
                return ctx.getString(R.string.FAIL_L);
            case 4:
                return ctx.getString(R.string.FAIL_P);
            case 5:
                return ctx.getString(R.string.FAIL_B);
            case 6:
                return ctx.getString(R.string.FAIL_V);
            case 7:
                return ctx.getString(R.string.FAIL_A);
            case 8:
                return ctx.getString(R.string.FAIL_C);
            default: {
                String tag = decode('\0', 21, 0).intern();
                String message = decode('\0', 14, 579).intern() + failCode;
                AppLogger.Default.log(0, BIPLogSeverity.INFO, tag, message, null);
                return null;
            }
        }
    }

    /**
     * Reads fields from the PushNotification as named here: title is shown as the username, action
     * is compared as the sender, and jid is used as the message and contact key. Any Throwable is
     * passed through rethrow$.
     */
    public static synchronized void showNotification(PushNotification pushNotification) {
        try {
            Context ctx = pushNotification.context;
            String username = pushNotification.title;
            String notificationText = pushNotification.text;
            Intent intent = pushNotification.intent;
            int id = pushNotification.notificationId;
            int notificationTypeId = pushNotification.typeId;
            String senderJid = pushNotification.action;
            String messageId = pushNotification.jid;
            boolean voip = pushNotification.autoCancel;
            boolean setDefLight = pushNotification.alertEnabled;
            // Channel settings depend on the jid and on the type from resolveNotificationType. The
            // builder is created on the channel those settings return.
            ChannelSettings cs = new ChannelContext(ctx).resolveSettings(messageId, resolveNotificationType(pushNotification));
            NotificationSupport.NotificationCompatBuilder notificationBuilder = new NotificationSupport.NotificationCompatBuilder(ctx, cs.channelId).setTitle(username).setText((CharSequence) notificationText).setTicker((CharSequence) notificationText);
            int flags = cs.flags;
            boolean highPriority;
            // A flags value of -1 means no settings. Otherwise bit 2 selects priority 2 and
            // anything else selects -1. Example: flags 3 gives priority 2.
            if (flags != -1 && (flags & 2) != 0) {
                int next = index + 69;
                counter = next % 128;
                highPriority = true;
            } else {
                highPriority = false;
            }
            notificationBuilder.setPriority(highPriority ? 2 : -1);

            // Type 7005 is always treated as a call. For other types, the parity of index + 15
            // decides whether 7004 or 14697 counts. Example: index 0 gives 15, which is odd, so
            // 7004 is tested.
            boolean callNotification = true;
            if (notificationTypeId != 7005) {
                int next = index + 15;
                counter = next % 128;
                callNotification = next % 2 != 0 ? notificationTypeId == 7004 : notificationTypeId == 14697;
            }

            if (!callNotification) {
                // Only ids 8800 and 8802 get the join and message actions. Other non-call
                // notifications get just the small icon.
                if (id != 8800 && id != 8802) {
                    int icon;
                    // API 21 and above use the material icon. Older versions use the app icon.
                    if (Build.VERSION.SDK_INT >= 21) {
                        int next = index + 95;
                        counter = next % 128;
                        icon = R.drawable.b2_chat_notification_material;
                    } else {
                        icon = R.drawable.b2_chat_notification_bip;
                    }
                    notificationBuilder.setSmallIcon(icon);
                } else {
                    boolean material;
                    if (Build.VERSION.SDK_INT >= 21) {
                        int next = counter + 95;
                        index = next % 128;
                        material = true;
                    } else {
                        material = false;
                    }
                    notificationBuilder.setSmallIcon(material ? R.drawable.b2_chat_notification_material
                            : R.drawable.b2_chat_notification_bip);
                    // For this sender value the mute check runs first, and nothing is posted when
                    // it rejects the message.
                    if (senderJid.equalsIgnoreCase(decode('\0', 7, 1117).intern())) {
                        int next = counter + 53;
                        index = next % 128;
                        if (next % 2 != 0) {
                            boolean allowed = MuteChecker.shouldNotify(ctx, messageId, JidUtils.currentJid());
                            ((OfflineMessageHandler) null).super$hashCode();
                            if (!allowed) {
                                return;
                            }
                        } else if (!MuteChecker.shouldNotify(ctx, messageId, JidUtils.currentJid())) {
                            return;
                        }
                    }
                    boolean joinFlag;
                    // joinFlag is false when there is no intent.
                    if (intent != null) {
                        joinFlag = intent.getBooleanExtra(decode('\ueb5e', 30, 1124).intern(), false);
                    } else {
                        joinFlag = false;
                    }
                    if (senderJid.equalsIgnoreCase(decode('\0', 7, 1117).intern())
                            || senderJid.equalsIgnoreCase(decode('\u0d5e', 11, 1154).intern())) {
                        Intent joinIntent = new Intent(ctx, DummyNotificationActivity.class);
                        joinIntent.setAction(decode('\u3170', 40, 1165).intern());
                        joinIntent.putExtra(decode('\0', 50, 1205).intern(), messageId);
                        joinIntent.putExtra(decode('\ueb5e', 30, 1124).intern(), joinFlag);
                        joinIntent.putExtra(decode('\0', 18, 1255).intern(), true);
                        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT. The join and message
                        // intents share request code id, but they have different actions, so they
                        // stay separate PendingIntents.
                        PendingIntent joinAction = PendingIntent.getActivity(ctx, id, joinIntent, 134217728);
                        notificationBuilder.addAction(R.drawable.plus_icon_blue_payment, ctx.getString(R.string.multiparty_call_join),
                                joinAction);
                        Intent messageIntent = new Intent(ctx, DummyNotificationActivity.class);
                        messageIntent.setAction(decode('\u434c', 43, 1273).intern());
                        messageIntent.putExtra(decode('\ueb5e', 30, 1124).intern(), joinFlag);
                        // When joinFlag is set, the message target is null instead of the jid.
                        messageIntent.putExtra(decode('\0', 23, 1316).intern(), joinFlag ? null : messageId);
                        messageIntent.putExtra(decode('\0', 21, 1037).intern(), id);
                        PendingIntent messageAction = PendingIntent.getActivity(ctx, id, messageIntent, 134217728);
                        notificationBuilder.addAction(R.drawable.message_icon, ctx.getString(R.string.multiparty_call_message), messageAction);
                        notificationBuilder.setStyle(new NotificationSupport.BigTextStyle().setText(notificationText));
                        // The avatar is applied only if it loads. A non-null cs.largeIcon replaces
                        // it further down.
                        Bitmap bitmap = ImageLoader.loadAvatar(ctx, messageId, pushNotification.avatarKey, true);
                        if (bitmap != null) {
                            notificationBuilder.setLargeIcon(bitmap);
                        }
                        // Id 8802 gets a category and priority 1, overriding the priority chosen
                        // from the channel flags.
                        if (pushNotification.notificationId == 8802) {
                            notificationBuilder.setCategory(decode('\0', 4, 1339).intern());
                            notificationBuilder.setPriority(1);
                        }
                    }
                }
            } else {
                int drawable3;
                if (Build.VERSION.SDK_INT >= 21) {
                    int next = index + 87;
                    counter = next % 128;
                    drawable3 = R.drawable.b2_missed_call_notification_material;
                    int after = counter + 67;
                    index = after % 128;
                } else {
                    drawable3 = R.drawable.b2_missed_call_notification;
                }
                notificationBuilder.setSmallIcon(drawable3);
                // The call notification list is stored in preferences as JSON. An empty string
                // starts a fresh model, and a null list is replaced with an empty one so the add
                // calls below cannot fail.
                String GSONRegisteredNotifications = PreferenceStore2.getPreferences().getString(decode('\0', 22, 593).intern(), "");
                CallNotificationListModel callNotificationListModel;
                if (!TextUtils.isEmpty(GSONRegisteredNotifications)) {
                    callNotificationListModel = new GsonInstance().fromJson(GSONRegisteredNotifications, CallNotificationListModel.class);
                } else {
                    callNotificationListModel = new CallNotificationListModel();
                }
                if (callNotificationListModel.getNotificationList() == null) {
                    callNotificationListModel.setNotificationList(new ArrayList<>());
                }
                String intentActionType;
                int resId;
                // Only the first sender match records its entry with false and uses the callback
                // icon. Every other branch records true and uses the voice callback icon.
                if (senderJid.equalsIgnoreCase(decode('\0', 6, 615).intern())) {
                    intentActionType = decode('\0', 38, 621).intern();
                    callNotificationListModel.getNotificationList().add(new NotificationModel(id, false));
                    resId = R.drawable.callbackicon;
                } else {
                    if (senderJid.equalsIgnoreCase(decode('\0', 9, 659).intern())) {
                        // Reachability picks the call-back action. When index + 33 is even, a
                        // different action replaces the default one.
                        if (DestinationChecker.isReachable(ctx, messageId)) {
                            int next = index + 33;
                            counter = next % 128;
                            intentActionType = next % 2 == 0 ? decode('\0', 110, 5821).intern() : decode('\0', 38, 668).intern();
                        } else {
                            intentActionType = decode('\0', 45, 706).intern();
                        }
                        callNotificationListModel.getNotificationList().add(new NotificationModel(id, true));
                    } else if (senderJid.equalsIgnoreCase(decode('\ub242', 9, 751).intern())) {
                        intentActionType = decode('\ud6da', 43, 760).intern();
                        callNotificationListModel.getNotificationList().add(new NotificationModel(id, true));
                    } else if (senderJid.equalsIgnoreCase(decode('\0', 12, 803).intern())) {
                        intentActionType = decode('\ue32d', 44, 815).intern();
                        callNotificationListModel.getNotificationList().add(new NotificationModel(id, true));
                    } else if (senderJid.equalsIgnoreCase(decode('\u9e94', 15, 859).intern())) {
                        intentActionType = decode('\0', 50, 874).intern();
                        callNotificationListModel.getNotificationList().add(new NotificationModel(id, true));
                    } else {
                        intentActionType = decode('\0', 38, 668).intern();
                        callNotificationListModel.getNotificationList().add(new NotificationModel(id, true));
                    }
                    resId = R.drawable.voicecallback;
                }
                // The whole list is rewritten on every call. apply() writes asynchronously.
                PreferenceStore2.getPreferences().edit().putString(decode('\0', 22, 593).intern(), new GsonInstance().toJson(callNotificationListModel)).apply();

                // The call-back and send-message actions are left out for restricted contacts and
                // while audio is busy.
                if (!ContactRepository.isRestricted(messageId) && !AudioCapability.isBusy()) {
                    Intent callIntent2 = new Intent(ctx, DummyNotificationActivity.class);
                    callIntent2.putExtra(decode('\0', 39, 924).intern(), JidUtils.normalize(messageId));
                    callIntent2.putExtra(decode('\0', 36, 963).intern(), messageId);
                    callIntent2.setAction(intentActionType);
                    notificationBuilder.addAction(resId, ctx.getString(R.string.call_notification_action_call_back), PendingIntent.getActivity(ctx, id, callIntent2, 134217728));

                    Intent messageIntent = new Intent(ctx, DummyNotificationActivity.class);
                    messageIntent.putExtra(decode('\0', 38, 999).intern(), messageId);
                    messageIntent.putExtra(decode('\0', 21, 1037).intern(), id);
                    messageIntent.putExtra(decode('\ub00b', 27, 1058).intern(), notificationTypeId);
                    messageIntent.setAction(decode('\ue554', 32, 1085).intern());
                    notificationBuilder.addAction(R.drawable.message_icon, ctx.getString(R.string.call_notification_action_send_message), PendingIntent.getActivity(ctx, id, messageIntent, 134217728));
                }
            }
            // The tap action uses the incoming intent with the same request code and flag. An
            // equal pending intent therefore has its extras replaced.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(ctx, id, intent, 134217728));
            notificationBuilder.setAutoCancel(voip);
            // The light blinks 500 ms on and 500 ms off.
            notificationBuilder.setLights(ThemeColorResolver.resolve(R.attr.staticColorBlue), 500, 500);

            // Sound and vibration are added only when alerts are enabled and the type passes the
            // parity-selected checks, or when alerts are forced.
            if (setDefLight) {
                int next = counter + 91;
                index = next % 128;
                boolean typeMatches = next % 2 != 0 ? notificationTypeId != 2981 : notificationTypeId != 7005;
                if (typeMatches && notificationTypeId != 7004 || NotificationPrefs.isAlertForced()) {
                    int alertFlags = cs.flags;
                    boolean isSoundEnabled;
                    // A flags value of -1 means no sound. Otherwise bit 1 enables sound on the
                    // even-parity path.
                    if (alertFlags != -1) {
                        int step = counter + 109;
                        index = step % 128;
                        isSoundEnabled = step % 2 != 0 ? (alertFlags & 0) != 0 : (alertFlags & 1) != 0;
                    } else {
                        isSoundEnabled = false;
                    }
                    applyAlertEffects(notificationBuilder, ctx, isSoundEnabled);
                }
            }
            // A channel-level large icon takes precedence over the avatar set earlier.
            if (cs.largeIcon != null) {
                notificationBuilder.setLargeIcon(cs.largeIcon);
            }

            NotificationPoster poster = NotificationPoster.from(ctx);
            // A positive type id is used as the tag, so the same id under different types posts
            // separate notifications. Zero or negative types post untagged.
            if (notificationTypeId > 0) {
                poster.postTagged(String.valueOf(notificationTypeId), id, notificationBuilder.build());
            } else {
                poster.post(id, notificationBuilder.build());
            }
            String tag = decode('\0', 21, 0).intern();
            String message = decode('\0', 24, 550).intern() + System.currentTimeMillis();
            AppLogger.Default.log(0, BIPLogSeverity.INFO, tag, message, null);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Picks the channel type. Kind 5 gives 10, and the extra flag gives 3. Group or conference
     * jids with id 8802 give 13 only on a new enough SDK and even parity. Otherwise groups give 2,
     * channels give 7, non-system jids give 1 and system jids give 6.
     */
    private static int resolveNotificationType(PushNotification pn) {
        try {
            String sender = pn.jid;
            Intent extras = pn.intent;

            if (pn.kind == 5) {
                return 10;
            }

            if (extras == null || !extras.getBooleanExtra(decode('\uf742', 23, 1343).intern(), false)) {
                // This check must come before the plain group check, otherwise group calls would
                // always get type 2.
                if ((ChannelChecks.isGroupJid(sender) || ChannelChecks.isConferenceJid(sender)) && pn.notificationId == 8802) {
                    int next = counter + 29;
                    index = next % 128;
                    boolean eligible;
                    // The minimum SDK is 22 or 29 depending on the parity of counter + 29.
                    if (next % 2 != 0 ? Build.VERSION.SDK_INT >= 22 : Build.VERSION.SDK_INT >= 29) {
                        int step = counter + 101;
                        index = step % 128;
                        eligible = step % 2 == 0;
                    } else {
                        eligible = false;
                    }
                    if (eligible) {
                        return 13;
                    }
                }

                // Groups are tested before channels, so a jid matching both gets 2.
                if (ChannelChecks.isGroupJid(sender)) {
                    int next = counter + 125;
                    index = next % 128;
                    return 2;
                }
                if (ChannelChecks.isChannelJid(sender)) {
                    int next = index + 83;
                    counter = next % 128;
                    return 7;
                }
                if (!ChannelChecks.isSystemJid(sender)) {
                    return 1;
                }
                return 6;
            }

            int next = counter + 91;
            index = next % 128;
            return 3;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Starts CallNotificationsActionService with the jid and action as extras. The start goes
     * through PermissionUtils instead of calling startService directly.
     */
    public static synchronized void sendCallAction(Context context, String jid, String action) {
        String tag = decode('\0', 21, 0).intern();
        String message = decode('\0', 24, 1367).intern();
        AppLogger.Default.log(0, BIPLogSeverity.INFO, tag, message, null);
        Intent startIntent = new Intent(context, CallNotificationsActionService.class);
        startIntent.setAction(decode('\0', 41, 1391).intern());
        startIntent.putExtra(decode('\0', 12, 1432).intern(), jid);
        startIntent.putExtra(decode('\u3e63', 7, 1444).intern(), action);
        PermissionUtils.startService(context, startIntent);
        int next = index + 105;
        counter = next % 128;
    }
}
