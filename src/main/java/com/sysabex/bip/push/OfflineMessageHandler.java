/*
 * Builds and posts Android notifications for chat messages, calls and offline pushes, and keeps
 * per-chat caches of the messages those notifications show. handleOfflineMessage turns an
 * IncomingMessage into a PushNotification, drops it when the chat is blocked, muted or open, and
 * passes it to showMessageNotification. That method adds the message to pendingMessagesById and
 * activeBySlot under the notification id (the hash of the chat's bare jid), renders the rendered
 * set as MessagingStyle or InboxStyle, posts it and records the id in notifiedIds. Avatar and
 * picture loads finish later and re-post only ids still in notifiedIds, so the cancel methods must
 * clear the maps and that set together. Every decryptString call needs initDecodeTables to have
 * filled charBuffer first.
 */
package com.sysabex.bip.push;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import com.sysabex.bip.xmpp.OfflineMessageJobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import com.sysabex.bip.R;
import com.sysabex.bip.voip.CallNotificationsActionService;
import com.sysabex.bip.voip.call.DummyNotificationActivity;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Notifications.CallNotificationListModel;
import com.sysabex.entities.Notifications.NotificationModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import com.sysabex.bip.logger.AppLogger;
import o.AudioCapability;
import o.ChannelChecks;
import o.ChannelContext;
import o.ChannelSettings;
import o.ContactRepository;
import o.DestinationChecker;
import com.google.gson.Gson;
import unnamed.ImageLoader;
import com.sysabex.data.util.JidUtils;
import o.MuteChecker;
import o.NotificationPoster;
import o.NotificationPrefs;
import o.PendingMessage;
import o.PermissionUtils;
import o.PreferenceStore2;
import o.PushNotification;
import o.ThemeColorResolver;
import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import com.google.common.base.Optional;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.xmpp.MessageActionsReceiver;
import com.sysabex.entities.Sql.BaseInfoEntity;
import io.reactivex.internal.functions.Functions;
import java.util.Collections;
import java.util.List;
import o.ShowNotificationAction;
import o.PlaybackCallbacks;
import o.ErrorLogAction;
import o.LoadMessageBitmap;
import o.ApplyBitmapAction;
import o.PushFetchTask;
import o.MessageOrder;
import o.GroupHelper;
import o.ChatTypes;
import o.CallPolicy;
import o.SchedulerComposer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;
import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;
import io.reactivex.Single;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import org.linphone.core.Call;
import android.content.res.Resources;
import android.net.Uri;
import androidx.core.graphics.drawable.IconCompat;
import com.bumptech.glide.Glide;
import com.sysabex.entities.sql.ConversationEntity;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import o.ConversationQuery;
import android.database.Cursor;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.entities.Sql.MessageEntity;
import com.sysabex.entities.Sql.UserEntity;
import dagger.Lazy;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import com.sysabex.biputil.CursorUtils;
import o.ErrorHandler;
import common.IncomingMessage;
import javax.inject.Inject;
import common.MessagePredicate;
import common.MessageRepository;
import common.NotificationChannels;
import common.NotificationConsumer;
import common.NotificationContent;
import io.reactivex.internal.operators.observable.ObservableFilter;
import common.PendingMessageComparator;
import common.SuccessHandler;
import common.UnreadCounter;
import com.sysabex.bip.utils.SoundUtils;
import kotlin.Pair;
import o.ContentCounter;
import o.IncomingPush;
import o.MentionFormatter;
import o.StringFormatter;
import java.nio.ByteBuffer;

public class OfflineMessageHandler extends BaseOfflineMessageHandler {

    /** The small icon of the app's notifications: the material one from API 21 on, the app's own before. */
    public static int getNotificationIcon() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.b2_chat_notification_material : R.drawable.b2_chat_notification_bip;
    }

    // counter and index are rolling values; their parity picks between some of the branches below
    static int counter = 1;
    /**
     * Character table that decryptString reads by index. It stays null until initDecodeTables
     * runs, so any decryptString call before that point cannot produce a string.
     */
    private static char[] charBuffer;
    private static int MAX_PENDING;
    /**
     * Every cached message of a chat, keyed first by notification id (the hash of the bare jid)
     * and then by message id. Its size per id is the total unread count shown in the notification,
     * including messages trimmed from the rendered set.
     */
    private static final ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> pendingMessagesById = new ConcurrentHashMap<>();
    /**
     * The rendered subset of the same messages per notification id, trimmed towards 25 entries.
     * The recall path of handleOfflineMessage checks it to learn whether a showing notification
     * contains a given message id.
     */
    private static final ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> activeBySlot = new ConcurrentHashMap<>();
    public static int channelId;
    /**
     * Ids posted by showMessageNotification. Additions and removals happen inside static
     * synchronized methods, and the late bitmap callbacks re-post an id only while it is still
     * here.
     */
    private static final HashSet<Integer> notifiedIds = new HashSet<>();
    static int index;
    /**
     * Last time, in epoch milliseconds, that shouldPlaySound recorded for each key. It is an
     * instance field, so each handler instance keeps its own history.
     */
    final HashMap<String, Long> lastMessageTimes = new HashMap<>();

    /**
     * Maps a message status or type code to a localized placeholder for media or failed messages;
     * grouped case labels share one string, for example 16 and 30. Callers test the result with
     * TextUtils.isEmpty and treat the FAIL_T string as "no special text", falling back to the
     * message body.
     */
    private static String getFailureText(Context ctx, int failCode) {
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
            // These codes all map to FAIL_T, the string that getMessageText and
            // loadMessagesIntoCache compare against to mean the body should be used instead.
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
            // Any code not listed is logged with its number, and null is returned so the caller
            // keeps or looks up its own text.
            default: {
                String tag = decryptString('\0', 21, 0).intern();
                String message = decryptString('\0', 14, 579).intern() + failCode;
                AppLogger.Default.log(0, BIPLogSeverity.INFO, tag, message, null);
                return null;
            }
        }
    }

    /**
     * Posts a call-related or general push notification. senderJid actually holds the push's
     * action and messageId holds its jid, so the comparisons below test the action and messageId
     * is used as the chat jid. Any throwable is rethrown unchanged through rethrow$, checked ones
     * included.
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
            // Channel settings come from the chat jid and the numeric kind chosen by
            // resolveNotificationType. A flags value of -1 means no flag bits are known.
            ChannelSettings cs = new ChannelContext(ctx).resolveSettings(messageId, resolveNotificationType(pushNotification));
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx, cs.channelId).setContentTitle(username).setContentText((CharSequence) notificationText).setTicker((CharSequence) notificationText);
            int flags = cs.flags;
            boolean highPriority;
            // Bit 2 of the channel flags asks for PRIORITY_MAX (2); anything else gives
            // PRIORITY_LOW (-1). For example flags 3 gives high priority, while flags 1 or -1 give
            // low.
            if (flags != -1 && (flags & 2) != 0) {
                int next = index + 69;
                counter = next % 128;
                highPriority = true;
            } else {
                highPriority = false;
            }
            notificationBuilder.setPriority(highPriority ? 2 : -1);

            boolean callNotification = true;
            // Type 7005 is always a call notification. Other types are compared against 7004 or
            // 14697, depending on counter parity.
            if (notificationTypeId != 7005) {
                int next = index + 15;
                counter = next % 128;
                callNotification = next % 2 != 0 ? notificationTypeId == 7004 : notificationTypeId == 14697;
            }

            if (!callNotification) {
                // Non-call types with ids other than 8800 and 8802 only get the chat icon. Ids
                // 8800 and 8802 get the group-call layout with join and message actions.
                if (id != 8800 && id != 8802) {
                    int icon;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int next = index + 95;
                        counter = next % 128;
                        icon = R.drawable.b2_chat_notification_material;
                    } else {
                        icon = R.drawable.b2_chat_notification_bip;
                    }
                    notificationBuilder.setSmallIcon(icon);
                } else {
                    boolean material;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int next = counter + 95;
                        index = next % 128;
                        material = true;
                    } else {
                        material = false;
                    }
                    notificationBuilder.setSmallIcon(material ? R.drawable.b2_chat_notification_material
                            : R.drawable.b2_chat_notification_bip);
                    // When the action matches this constant, MuteChecker can suppress the whole
                    // notification by returning before anything is posted.
                    if (senderJid.equalsIgnoreCase(decryptString('\0', 7, 1117).intern())) {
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
                    // joinFlag comes from a boolean extra on the tap intent. It defaults to false
                    // when either the intent or the extra is absent.
                    if (intent != null) {
                        joinFlag = intent.getBooleanExtra(decryptString('\ueb5e', 30, 1124).intern(), false);
                    } else {
                        joinFlag = false;
                    }
                    // Both accepted action values get the same join and message buttons, the big
                    // text style and the sender avatar.
                    if (senderJid.equalsIgnoreCase(decryptString('\0', 7, 1117).intern())
                            || senderJid.equalsIgnoreCase(decryptString('\u0d5e', 11, 1154).intern())) {
                        Intent joinIntent = new Intent(ctx, DummyNotificationActivity.class);
                        joinIntent.setAction(decryptString('\u3170', 40, 1165).intern());
                        joinIntent.putExtra(decryptString('\0', 50, 1205).intern(), messageId);
                        joinIntent.putExtra(decryptString('\ueb5e', 30, 1124).intern(), joinFlag);
                        joinIntent.putExtra(decryptString('\0', 18, 1255).intern(), true);
                        // The join and message
                        // intents share request code id, but they have different actions, so they
                        // stay separate PendingIntents.
                        PendingIntent joinAction = PendingIntent.getActivity(ctx, id, joinIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        notificationBuilder.addAction(R.drawable.plus_icon_blue_payment, ctx.getString(R.string.multiparty_call_join),
                                joinAction);
                        Intent messageIntent = new Intent(ctx, DummyNotificationActivity.class);
                        messageIntent.setAction(decryptString('\u434c', 43, 1273).intern());
                        messageIntent.putExtra(decryptString('\ueb5e', 30, 1124).intern(), joinFlag);
                        // With joinFlag set, the chat-jid extra is null, so the message action is
                        // not tied to one chat.
                        messageIntent.putExtra(decryptString('\0', 23, 1316).intern(), joinFlag ? null : messageId);
                        messageIntent.putExtra(decryptString('\0', 21, 1037).intern(), id);
                        PendingIntent messageAction = PendingIntent.getActivity(ctx, id, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        notificationBuilder.addAction(R.drawable.message_icon, ctx.getString(R.string.multiparty_call_message), messageAction);
                        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText));
                        // The avatar is loaded synchronously on this thread. A null result leaves
                        // the large icon unset, and cs.largeIcon further down may still replace
                        // it.
                        Bitmap bitmap = ImageLoader.loadAvatar(ctx, messageId, pushNotification.avatarKey, true);
                        if (bitmap != null) {
                            notificationBuilder.setLargeIcon(bitmap);
                        }
                        // Id 8802 also sets a category and PRIORITY_HIGH (1), overriding the
                        // priority derived from the channel flags.
                        if (pushNotification.notificationId == 8802) {
                            notificationBuilder.setCategory(decryptString('\0', 4, 1339).intern());
                            notificationBuilder.setPriority(1);
                        }
                    }
                }
            } else {
                int drawable3;
                // Call notifications use the missed-call icon. Each call id is recorded in a
                // persisted CallNotificationListModel so later code can find it by id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int next = index + 87;
                    counter = next % 128;
                    drawable3 = R.drawable.b2_missed_call_notification_material;
                    int after = counter + 67;
                    index = after % 128;
                } else {
                    drawable3 = R.drawable.b2_missed_call_notification;
                }
                notificationBuilder.setSmallIcon(drawable3);
                // The list is stored as Gson JSON under a preference key. An empty stored value or
                // a null list starts a fresh ArrayList, so the first call never works on null.
                String GSONRegisteredNotifications = PreferenceStore2.getPreferences().getString(decryptString('\0', 22, 593).intern(), "");
                CallNotificationListModel callNotificationListModel;
                if (!TextUtils.isEmpty(GSONRegisteredNotifications)) {
                    callNotificationListModel = new Gson().fromJson(GSONRegisteredNotifications, CallNotificationListModel.class);
                } else {
                    callNotificationListModel = new CallNotificationListModel();
                }
                if (callNotificationListModel.getNotificationList() == null) {
                    callNotificationListModel.setNotificationList(new ArrayList<>());
                }
                String intentActionType;
                int resId;
                // The action picks the call-back intent's action string and whether the stored
                // entry's flag is false (first match only) or true (every other match). Unmatched
                // actions reuse one of the action strings from the reachable-destination case.
                if (senderJid.equalsIgnoreCase(decryptString('\0', 6, 615).intern())) {
                    intentActionType = decryptString('\0', 38, 621).intern();
                    callNotificationListModel.getNotificationList().add(new NotificationModel(id, false));
                    resId = R.drawable.callbackicon;
                } else {
                    if (senderJid.equalsIgnoreCase(decryptString('\0', 9, 659).intern())) {
                        // DestinationChecker.isReachable chooses between two action strings for
                        // the destination. The reachable case splits again on counter parity.
                        if (DestinationChecker.isReachable(ctx, messageId)) {
                            int next = index + 33;
                            counter = next % 128;
                            intentActionType = next % 2 == 0 ? decryptString('\0', 110, 5821).intern() : decryptString('\0', 38, 668).intern();
                        } else {
                            intentActionType = decryptString('\0', 45, 706).intern();
                        }
                        callNotificationListModel.getNotificationList().add(new NotificationModel(id, true));
                    } else if (senderJid.equalsIgnoreCase(decryptString('\ub242', 9, 751).intern())) {
                        intentActionType = decryptString('\ud6da', 43, 760).intern();
                        callNotificationListModel.getNotificationList().add(new NotificationModel(id, true));
                    } else if (senderJid.equalsIgnoreCase(decryptString('\0', 12, 803).intern())) {
                        intentActionType = decryptString('\ue32d', 44, 815).intern();
                        callNotificationListModel.getNotificationList().add(new NotificationModel(id, true));
                    } else if (senderJid.equalsIgnoreCase(decryptString('\u9e94', 15, 859).intern())) {
                        intentActionType = decryptString('\0', 50, 874).intern();
                        callNotificationListModel.getNotificationList().add(new NotificationModel(id, true));
                    } else {
                        intentActionType = decryptString('\0', 38, 668).intern();
                        callNotificationListModel.getNotificationList().add(new NotificationModel(id, true));
                    }
                    resId = R.drawable.voicecallback;
                }
                // The whole list is written back with apply(), which commits asynchronously. Each
                // call notification adds one entry, so the stored list grows with every call.
                PreferenceStore2.getPreferences().edit().putString(decryptString('\0', 22, 593).intern(), new Gson().toJson(callNotificationListModel)).apply();

                // Call-back and message actions are added only when the contact is not restricted
                // and AudioCapability reports not busy.
                if (!ContactRepository.isRestricted(messageId) && !AudioCapability.isBusy()) {
                    Intent callIntent2 = new Intent(ctx, DummyNotificationActivity.class);
                    callIntent2.putExtra(decryptString('\0', 39, 924).intern(), JidUtils.normalize(messageId));
                    callIntent2.putExtra(decryptString('\0', 36, 963).intern(), messageId);
                    callIntent2.setAction(intentActionType);
                    // Every PendingIntent in this method uses request code id. They stay distinct
                    // only because their intents differ in action, since extras are not part of
                    // PendingIntent identity; FLAG_UPDATE_CURRENT refreshes the extras of a
                    // matching one.
                    notificationBuilder.addAction(resId, ctx.getString(R.string.call_notification_action_call_back), PendingIntent.getActivity(ctx, id, callIntent2, PendingIntent.FLAG_UPDATE_CURRENT));

                    Intent messageIntent = new Intent(ctx, DummyNotificationActivity.class);
                    messageIntent.putExtra(decryptString('\0', 38, 999).intern(), messageId);
                    messageIntent.putExtra(decryptString('\0', 21, 1037).intern(), id);
                    messageIntent.putExtra(decryptString('\ub00b', 27, 1058).intern(), notificationTypeId);
                    messageIntent.setAction(decryptString('\ue554', 32, 1085).intern());
                    notificationBuilder.addAction(R.drawable.message_icon, ctx.getString(R.string.call_notification_action_send_message), PendingIntent.getActivity(ctx, id, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                }
            }
            // Tapping the notification body starts the caller's intent, under the same request
            // code id as the action buttons.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            // The push's autoCancel value, read into voip, decides whether a tap dismisses the
            // notification.
            notificationBuilder.setAutoCancel(voip);
            // The LED blinks in the theme's blue: 500 ms on, then 500 ms off.
            notificationBuilder.setLights(ThemeColorResolver.resolve(R.attr.staticColorBlue), 500, 500);

            // Sound and vibration apply only when alertEnabled is set. Even then type 7004 and one
            // parity-chosen type are excluded, unless NotificationPrefs forces alerting.
            if (setDefLight) {
                int next = counter + 91;
                index = next % 128;
                boolean typeMatches = next % 2 != 0 ? notificationTypeId != 2981 : notificationTypeId != 7005;
                if (typeMatches && notificationTypeId != 7004 || NotificationPrefs.isAlertForced()) {
                    int alertFlags = cs.flags;
                    boolean isSoundEnabled;
                    // Bit 1 of the channel flags turns the default sound on. Flags of -1 mean no
                    // sound, but applyAlertEffects still sets the vibration pattern.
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
            // A large icon from the channel settings replaces any avatar set earlier.
            if (cs.largeIcon != null) {
                notificationBuilder.setLargeIcon(cs.largeIcon);
            }

            NotificationPoster poster = NotificationPoster.from(ctx);
            // A positive type id is used as the tag, so the same numeric id under different types
            // gives separate notifications. A zero or negative type posts untagged.
            if (notificationTypeId > 0) {
                poster.postTagged(String.valueOf(notificationTypeId), id, notificationBuilder.build());
            } else {
                poster.post(id, notificationBuilder.build());
            }
            String tag = decryptString('\0', 21, 0).intern();
            String message = decryptString('\0', 24, 550).intern() + System.currentTimeMillis();
            AppLogger.Default.log(0, BIPLogSeverity.INFO, tag, message, null);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Maps a push to a channel kind, checking in this order: 10 for kind 5; 3 when the tap intent
     * carries a certain boolean extra set to true; 13 for some group or conference pushes with id
     * 8802; then 2 for groups, 7 for channels, 6 for system jids and 1 otherwise.
     */
    private static int resolveNotificationType(PushNotification pn) {
        try {
            String sender = pn.jid;
            Intent extras = pn.intent;

            if (pn.kind == 5) {
                return 10;
            }

            // A null intent counts the same as the extra being false.
            if (extras == null || !extras.getBooleanExtra(decryptString('\uf742', 23, 1343).intern(), false)) {
                if ((ChannelChecks.isGroupJid(sender) || ChannelChecks.isConferenceJid(sender)) && pn.notificationId == 8802) {
                    int next = counter + 29;
                    index = next % 128;
                    boolean eligible;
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

                // The group test runs before the channel and system tests, so a jid that is a
                // group always gets 2.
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
     * Starts CallNotificationsActionService with the chat jid and the chosen call action as
     * extras, using PermissionUtils.startService. Nothing is posted from here.
     */
    public static synchronized void sendCallAction(Context context, String jid, String action) {
        String tag = decryptString('\0', 21, 0).intern();
        String message = decryptString('\0', 24, 1367).intern();
        AppLogger.Default.log(0, BIPLogSeverity.INFO, tag, message, null);
        Intent startIntent = new Intent(context, CallNotificationsActionService.class);
        startIntent.setAction(decryptString('\0', 41, 1391).intern());
        startIntent.putExtra(decryptString('\0', 12, 1432).intern(), jid);
        startIntent.putExtra(decryptString('\u3e63', 7, 1444).intern(), action);
        PermissionUtils.startService(context, startIntent);
        int next = index + 105;
        counter = next % 128;
    }


    /**
     * Multiplier used in decryptString's per-position XOR. It is set by initDecodeTables.
     */
    private static long decodeSeed;

    @SuppressLint("CheckResult")
    public static synchronized void showMessageNotification(PushNotification push) {
        final String TAG = decryptString('\0', 21, 0).intern();
        String jid = push.jid;
        String cause;

        // Early return for ignored chats
        if (!TextUtils.isEmpty(jid) && isIgnoredChat(jid)) {
            cause = new StringBuilder()
                    .append(decryptString('\0', 31, 1451).intern())
                    .append(jid)
                    .append(decryptString('\0', 7, 1482).intern())
                    .append(push.errorDetail)
                    .toString();
            AppLogger.writer.write(0, BIPLogSeverity.INFO, TAG, cause, null);
            return;
        }

        // Extract push fields
        Context ctx = push.context;
        boolean sound = push.sound;
        String chatName = push.chatName;
        String messageText = push.text;
        String messageId = push.messageId;
        String senderName = push.senderName;
        Intent baseIntent = push.intent;
        int notifId = push.notificationId;
        String extra = push.extra;
        boolean forceChannel = push.forceChannel;
        int msgType = push.type;

        // Prepare pending message model
        PendingMessage pm = new PendingMessage();
        pm.text = messageText;
        pm.messageId = messageId;
        pm.chatName = senderName;
        pm.type = msgType;

        boolean isOfflineChat = ChannelChecks.isOfflineChat(jid);
        boolean targetChannel = ChannelChecks.isTargetChannel(jid);

        long timestamp;
        // A push without a time gets the current time and a warning naming the message id, so such
        // a message may sort later than when it was sent.
        if (push.time != null) {
            timestamp = push.time.longValue();
        } else {
            timestamp = System.currentTimeMillis();
            cause = new StringBuilder()
                    .append(decryptString('\u8860', 66, 1489).intern())
                    .append(messageId)
                    .toString();
            AppLogger.writer.write(0, BIPLogSeverity.WARNING, TAG, cause, null);
        }
        pm.time = timestamp;

        // Uses the same channel kind rule as showNotification; spec.flags of -1 again means no
        // flags are known.
        ChannelSettings spec = new ChannelContext(ctx).getChannelSettings(jid, resolveNotificationType(push));

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(ctx, spec.channel)
                        .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                ? R.drawable.b2_chat_notification_material
                                : R.drawable.b2_chat_notification_bip)
                        .setContentTitle(chatName)
                        .setContentText((CharSequence) messageText)
                        .setSubText((CharSequence) extra);

        // Request code notifId is shared with the reply, mark-as-read and delete intents below.
        // Those differ from this one in target component or action.
        builder.setContentIntent(PendingIntent.getActivity(
                ctx, notifId, baseIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        int step;
        boolean suppressExtras;
        // Id 7002 is the ongoing call notification. It stays ongoing, shows a chronometer while
        // media streams run and uses the current contact's avatar; it also skips all the message
        // caching further down.
        if (notifId == 7002) {
            step = index + 3;
            counter = step % 128;
            builder.setOngoing(true);
            Call call = ((BipApplication) BipApplication.getAppContext()).getCurrentCall();
            if (call != null) {
                step = counter + 61;
                index = step % 128;
                if (step % 2 != 0) {
                    Call.State state = call.getState();
                    Call.State running = Call.State.StreamsRunning;
                    // Dereferences null and always throws
                    ((OfflineMessageHandler) null).super$hashCode();
                    if (state == running) {
                        builder.setUsesChronometer(true);
                        builder.setWhen(System.currentTimeMillis() - call.getDuration() * 1000);
                    }
                } else if (call.getState() == Call.State.StreamsRunning) {
                    builder.setUsesChronometer(true);
                    // getDuration is in seconds, so the start time is now minus duration times
                    // 1000. For example, a 90 s call gives now - 90000 ms, and the chronometer
                    // starts at 1:30.
                    builder.setWhen(System.currentTimeMillis() - call.getDuration() * 1000);
                }
            }
            Bitmap contactAvatar;
            if (CallManager.currentContact != null) {
                String contactJid = CallManager.currentContact.jid;
                contactAvatar = ImageLoader.loadAvatar(
                        BipApplication.getAppContext(),
                        contactJid,
                        null,
                        true);
            } else {
                contactAvatar = null;
            }
            if (contactAvatar != null) {
                builder.setLargeIcon(contactAvatar);
            }
            suppressExtras = false;
        } else {
            suppressExtras = true;
        }
        // Only the call notification (7002) stays after a tap; chat notifications dismiss
        // themselves.
        builder.setAutoCancel(suppressExtras);
        builder.setLights(ThemeColorResolver.resolveColor(R.attr.staticColorBlue), 500, 500);

        Observable bigPic = null;
        Observable avatarObservable = null;

        if (notifId != 7002) {
            AudioManager am = (AudioManager) ctx.getSystemService(decryptString('\0', 5, 574).intern());
            // The pattern {1} is only a 1 ms initial delay with no vibration after it, so a silent
            // ringer or a missing AudioManager means no vibration.
            if (am == null || am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                builder.setVibrate(new long[]{1});
            } else {
                boolean vibrationOff = false;
                // When CallPolicy is on, bit 1 of the channel flags must be set for vibration;
                // flags of -1 turn vibration off.
                if (CallPolicy.isEnabled()) {
                    boolean vibrationAllowed = false;
                    int chanFlags = spec.flags;
                    if (chanFlags != -1) {
                        step = index + 117;
                        counter = step % 128;
                        vibrationAllowed = (chanFlags & 1) != 0;
                    }
                    vibrationOff = !vibrationAllowed;
                }
                if (vibrationOff) {
                    builder.setVibrate(new long[]{1});
                } else if (!am.isMusicActive()) {
                    long[] vibe = new long[]{500, 500, 500};
                    if (sound) {
                        builder.setVibrate(vibe);
                    }
                } else {
                    builder.setVibrate(new long[]{1});
                }
            }

            // On Android O and later, group chats are bundled under their jid. For a silent push,
            // only the summary alerts, so updates to the child notification stay quiet.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && ChannelChecks.isGroupChat(jid)) {
                builder.setGroup(jid);
                if (!sound) {
                    builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
                }
            }

            // Sound needs all three: a request for sound, a channel sound Uri and no music
            // playing. On KitKat the sound plays directly through MediaPlayer, released on
            // completion by PlaybackCallbacks.RELEASE; on other versions it is set on the
            // notification.
            if (sound && spec.soundUri != null && am != null) {
                step = counter + 11;
                index = step % 128;
                if (!am.isMusicActive()) {
                    boolean kitKat;
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        step = index + 59;
                        counter = step % 128;
                        kitKat = true;
                    } else {
                        kitKat = false;
                    }
                    if (kitKat) {
                        MediaPlayer mp = MediaPlayer.create(ctx, spec.soundUri);
                        mp.start();
                        mp.setOnCompletionListener(PlaybackCallbacks.RELEASE);
                    } else {
                        builder.setSound(spec.soundUri);
                    }
                }
            }

            AppLogger.writer.write(
                    0,
                    BIPLogSeverity.INFO,
                    decryptString('\0', 21, 0).intern(),
                    decryptString('\ubb7b', 19, 458).intern(),
                    null);

            // Update global maps of pending messages
            HashMap<String, PendingMessage> pending = pendingMessagesById.get(notifId);
            HashMap<String, PendingMessage> pendingByName = activeBySlot.get(notifId);
            if (pending == null) {
                pending = new HashMap<>();
            }
            if (pendingByName == null) {
                pendingByName = new HashMap<>();
            }
            // An empty push text is filled from the stored message through getMessageText before
            // the message is cached.
            if (TextUtils.isEmpty(pm.text)) {
                pm.text = getMessageText(ctx, pm.messageId);
            }
            // Both maps key by message id, so a repeated push with the same id replaces its entry
            // instead of adding a second one.
            pending.put(pm.messageId, pm);
            pendingByName.put(pm.messageId, pm);

            // Limit number of stored pending messages
            List<PendingMessage> pendingList = new ArrayList<>(pendingByName.values());
            Collections.sort(pendingList, MessageOrder.BY_TIME);
            // Trims one entry per call. Index 0 of the sorted list leaves both pendingList and the
            // rendered map, but stays in pendingMessagesById, so totalPending still counts it. For
            // example, 26 cached messages give 25 rendered and a count of 26.
            if (pendingList.size() > 25) {
                step = index + 21;
                counter = step % 128;
                PendingMessage stale = pendingList.remove(0);
                pendingByName.remove(stale.messageId);
            }

            AppLogger.writer.write(
                    0,
                    BIPLogSeverity.INFO,
                    decryptString('\0', 21, 0).intern(),
                    decryptString('\0', 45, 477).intern(),
                    null);

            pendingMessagesById.put(notifId, pending);
            activeBySlot.put(notifId, pendingByName);

            // The count shown is every cached message for this id, not just the rendered ones.
            int totalPending = pendingMessagesById.get(notifId).size();

            // Offline chats and target channels skip the avatar load. PushFetchTask runs on the io
            // scheduler through SchedulerComposer, ShowNotificationAction receives its result
            // together with this builder and these lists, and ErrorLogAction logs failures.
            // Nothing runs until the subscribe after notify.
            if (!targetChannel && !isOfflineChat) {
                Observable avatarSource = Observable.fromCallable(
                        new PushFetchTask(ctx, jid, push));
                Observable filtered = Observable.wrap(
                        ((ObservableTransformer) ObjectHelper.requireNonNull(
                                new SchedulerComposer(Schedulers.io()), "composer is null"))
                                .apply(avatarSource));
                Observable avatarLoader = filtered.doOnNext(
                        new ShowNotificationAction(
                                ctx,
                                chatName,
                                forceChannel,
                                pendingList,
                                totalPending,
                                messageText,
                                builder,
                                notifId));
                ErrorLogAction errorAction = new ErrorLogAction(jid);
                avatarObservable = avatarLoader.doOnError(errorAction);
            }

            if (pendingList.size() == 0) {
                AppLogger.writer.write(
                        0,
                        BIPLogSeverity.INFO,
                        TAG,
                        decryptString('\u6a59', 85, 1555).intern(),
                        null);
                return;
            }

            // Android P and later use MessagingStyle over the rendered list. Earlier versions use
            // InboxStyle, a plural count as content text when more than one message is rendered,
            // and an optional big picture.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.setContentInfo(String.valueOf(totalPending));
                builder.setStyle(buildMessagingStyle(
                        ctx,
                        null,
                        chatName,
                        forceChannel,
                        pendingList,
                        totalPending,
                        isOfflineChat,
                        messageText));
            } else {
                builder.setContentInfo(String.valueOf(totalPending));
                builder.setStyle(buildInboxStyle(
                        ctx,
                        chatName,
                        forceChannel,
                        pendingList,
                        totalPending,
                        messageText));
                // forceChannel is passed to the styles as their isGroup argument. Here a true
                // value keeps the push's own text as the content text.
                if (!forceChannel) {
                    if (pendingList.size() > 1) {
                        builder.setContentText((CharSequence) ctx.getResources().getQuantityString(
                                R.plurals.count_new_messages,
                                totalPending,
                                Integer.valueOf(totalPending)));
                    }
                } else {
                    builder.setContentText((CharSequence) messageText);
                }

                // Add big picture if applicable
                if (pendingList.size() > 0) {
                    PendingMessage lastPm = pendingList.get(pendingList.size() - 1);
                    switch (lastPm.type) {
                        case 2: {
                            NotificationCompat.BigPictureStyle bigPicStyle =
                                    new NotificationCompat.BigPictureStyle();
                            // A null bigLargeIcon hides the large icon while the notification is
                            // expanded.
                            bigPicStyle.bigLargeIcon((Bitmap) null);
                            Bitmap placeholder = BitmapFactory.decodeResource(
                                    ctx.getResources(),
                                    R.drawable.ic_map_placeholder);
                            bigPicStyle.bigPicture(placeholder);
                            builder.setStyle(bigPicStyle);
                            break;
                        }
                        case 4:
                        case 6:
                        case 33:
                        case 55: {
                            NotificationCompat.BigPictureStyle bigPicStyle =
                                    new NotificationCompat.BigPictureStyle();
                            if (!isOfflineChat) {
                                bigPicStyle.bigLargeIcon((Bitmap) null);
                                Observable bmpSrc = Observable.fromCallable(
                                        new LoadMessageBitmap(ctx, lastPm));
                                Observable filteredBmpSrc = Observable.wrap(
                                        ((ObservableTransformer) ObjectHelper.requireNonNull(
                                                new SchedulerComposer(Schedulers.io()), "composer is null"))
                                                .apply(bmpSrc));
                                // ApplyBitmapAction puts the bitmap into this style and builder
                                // once the load finishes, after the first post.
                                bigPic = filteredBmpSrc.doOnNext(
                                        new ApplyBitmapAction(
                                                bigPicStyle,
                                                builder,
                                                notifId,
                                                ctx));
                            }
                            break;
                        }
                    }
                } else {
                    AppLogger.writer.write(
                            0,
                            BIPLogSeverity.INFO,
                            TAG,
                            decryptString('\u8bae', 31, 1640).intern(),
                            null);
                }
            }
        }

        // A reply action needs a jid. In a group where only admins may send, the current user must
        // also be an admin; offline chats, channels and read-only chats get no reply action.
        boolean showCallAction = false;
        if (jid != null) {
            boolean groupCallRestricted = false;
            if (ChannelChecks.isGroupChat(jid)) {
                step = counter + 19;
                index = step % 128;
                String[] fields = new String[]{
                        decryptString('\uf175', 17, 1965).intern(),
                        decryptString('\u9ad0', 15, 1982).intern()
                };
                // Only two columns are loaded. A null result (group not found) leaves the reply
                // action allowed.
                BaseInfoEntity.Group groupEntity = GroupHelper.findGroup(
                        BipApplication.getAppContext(),
                        jid,
                        fields);
                if (groupEntity != null) {
                    step = index + 61;
                    counter = step % 128;
                    groupCallRestricted = groupEntity.isOnlyAdminSendMessages()
                            && !GroupHelper.isGroupAdmin(
                                    groupEntity,
                                    JidUtils.currentUserJid());
                }
            }
            if (!groupCallRestricted && !ChannelChecks.isOfflineChat(jid) && !ChatTypes.isChannel(jid)) {
                step = counter + 45;
                index = step % 128;
                showCallAction = !ChatTypes.isReadOnly(jid);
            }
        }

        if (showCallAction) {
            // Android N and later get an inline reply: a broadcast to MessageActionsReceiver
            // carrying a RemoteInput and allowing generated replies. Older versions open
            // DummyNotificationActivity instead.
            boolean useMessageApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            if (useMessageApi) {
                Intent message = new Intent(ctx, MessageActionsReceiver.class);
                message.putExtra(
                        decryptString('\0', 23, 1316).intern(),
                        jid);
                message.putExtra(
                        decryptString('\0', 21, 1037).intern(),
                        notifId);
                message.setAction(
                        decryptString('\0', 33, 1671).intern());
                PendingIntent pi = PendingIntent.getBroadcast(
                        ctx,
                        notifId,
                        message,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                String title = ctx.getString(R.string.multiparty_call_message);
                RemoteInput replyInput = new RemoteInput.Builder(
                        decryptString('\0', 24, 1704).intern()).setLabel(title).build();
                NotificationCompat.Action action = new NotificationCompat.Action.Builder(
                        R.drawable.message_icon,
                        title,
                        pi)
                        .addRemoteInput(replyInput)
                        .setAllowGeneratedReplies(true)
                        .build();
                builder.addAction(action);
            } else {
                Intent dummy = new Intent(ctx, DummyNotificationActivity.class);
                dummy.putExtra(
                        decryptString('\0', 23, 1316).intern(),
                        jid);
                dummy.putExtra(
                        decryptString('\0', 21, 1037).intern(),
                        notifId);
                dummy.setAction(
                        decryptString('\ue013', 32, 1728).intern());
                PendingIntent actPi = PendingIntent.getActivity(
                        ctx,
                        notifId,
                        dummy,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.addAction(
                        R.drawable.message_icon,
                        ctx.getString(R.string.multiparty_call_message),
                        actPi);
            }
        }

        // Determine if mark-as-read action should show
        boolean showMarkAsRead = false;
        // Mark-as-read follows the same rules as the reply action, without the group admin check.
        if (jid != null
                && !ChannelChecks.isOfflineChat(jid)
                && !ChatTypes.isChannel(jid)) {
            showMarkAsRead = !ChatTypes.isReadOnly(jid);
        }
        if (showMarkAsRead) {
            Intent markIntent = new Intent(ctx, MessageActionsReceiver.class);
            markIntent.setAction(decryptString('\u622e', 37, 1760).intern());
            markIntent.putExtra(decryptString('\0', 21, 1037).intern(), notifId);
            markIntent.putExtra(decryptString('\0', 23, 1316).intern(), jid);
            PendingIntent markPi = PendingIntent.getBroadcast(
                    ctx,
                    notifId,
                    markIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(
                    R.drawable.message_icon,
                    ctx.getString(R.string.notifications_mark_as_read),
                    markPi);
        }

        builder.setColor(ThemeColorResolver.resolveColor(R.attr.staticColorBlue));
        boolean highPriority = false;
        // Same priority rule as showNotification: bit 2 gives PRIORITY_MAX, anything else
        // including -1 gives PRIORITY_LOW.
        if (spec.flags != -1) {
            step = counter + 53;
            index = step % 128;
            highPriority = (spec.flags & 2) != 0;
        }
        builder.setPriority(highPriority ? 2 : -1);

        // Dismissing the notification broadcasts its id to MessageActionsReceiver.
        // FLAG_CANCEL_CURRENT replaces any earlier delete PendingIntent for this request code
        // instead of only updating its extras.
        Intent deleteIntent = new Intent(ctx, MessageActionsReceiver.class);
        deleteIntent.setAction(decryptString('\0', 22, 1943).intern());
        deleteIntent.putExtra(decryptString('\0', 21, 1037).intern(), notifId);
        builder.setDeleteIntent(PendingIntent.getBroadcast(
                ctx,
                notifId,
                deleteIntent,
                PendingIntent.FLAG_CANCEL_CURRENT));

        // Posts untagged under notifId, then records the id so the late avatar and picture
        // callbacks are allowed to re-post it.
        NotificationManagerCompat.from(ctx).notify(notifId, builder.build());
        notifiedIds.add(notifId);

        cause = new StringBuilder()
                .append(decryptString('\0', 24, 550).intern())
                .append(System.currentTimeMillis())
                .append(decryptString('\uc279', 20, 1797).intern())
                .append(notifId)
                .toString();
        AppLogger.writer.write(0, BIPLogSeverity.INFO, TAG, cause, null);

        // These subscriptions start only after the post. Errors reach Functions.ON_ERROR_MISSING,
        // which hands them to RxJavaPlugins.onError after any doOnError logging.
        if (bigPic != null) {
            bigPic.subscribe(
                    Functions.emptyConsumer(),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer());
        }
        if (avatarObservable != null) {
            avatarObservable.subscribe(
                    Functions.emptyConsumer(),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer());
        }
    }

    /**
     * Loads the chat avatar for key at the push's image size. Any exception becomes a logged
     * warning and an absent Optional; the boolean passed to ImageLoader depends on counter parity.
     */
    private static Optional<Bitmap> loadBitmap(Context context, String key, PushNotification push) throws Exception {
        int step = index + 35;
        counter = step % 128;
        boolean even = step % 2 == 0;
        Bitmap b;
        try {
            b = !even
                    ? ImageLoader.loadAvatar(context, key, push.imageSize, true)
                    : ImageLoader.loadAvatar(context, key, push.imageSize, false);
        } catch (Exception e) {
            String TAG = decryptString('\0', 21, 0).intern();
            String message = new StringBuilder()
                    .append(decryptString('\0', 30, 3597).intern())
                    .append(key)
                    .toString();
            AppLogger.writer.write(0, BIPLogSeverity.WARNING, TAG, message, e);
            b = null;
        }

        Optional<Bitmap> optBitmap = Optional.fromNullable(b);

        int next = counter + 75;
        index = next % 128;
        if (next % 2 != 0) {
            // Dereferences null and always throws
            ((OfflineMessageHandler) null).super$hashCode();
        }
        return optBitmap;
    }

    // Branch-selection counters shared by the methods of this class.
    static int flowSeed = 1;
    static int flowState;

    /**
     * Builds a MessagingStyle whose user and every sender are the same Person, named name and with
     * the bitmap as icon when given. One-to-one chats (isGroup false) get the plural count as
     * title and one entry per rendered message. Groups get only text at time 0. sb only collects
     * message bodies for a debug log.
     */
    private static NotificationCompat.MessagingStyle buildMessagingStyle(Context context, Bitmap bitmap, String name, boolean isGroup,
            List<PendingMessage> messages, int count, boolean skipMediaPreview, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(decryptString('\0', 67, 1817).intern());
            Person person;
            if (bitmap != null) {
                person = new Person.Builder().setName(name).setIcon(IconCompat.createWithBitmap(bitmap)).build();
            } else {
                person = new Person.Builder().setName(name).build();
            }
            NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(person);
            if (!isGroup) {
                // An empty list logs a warning and leaves no title; the loop below then adds
                // nothing.
                if ((messages.size() > 0 ? 0 : 1) != 0) {
                    String tag = decryptString('\0', 21, 0).intern();
                    String logText = decryptString('\uc0b6', 27, 1884).intern();
                    AppLogger.LogWriter.log(0, BIPLogSeverity.WARNING, tag, logText, null);
                } else {
                    int next = flowSeed + 125;
                    flowState = next % 128;
                    String quantityString;
                    if (next % 2 != 0) {
                        Resources resources = context.getResources();
                        Object[] formatArgs = new Object[0];
                        formatArgs[1] = count;
                        quantityString = resources.getQuantityString(R.plurals.count_new_messages, count, formatArgs);
                    } else {
                        // count is both the plural selector and the format argument. For example,
                        // count 3 picks the plural form for 3 and prints 3.
                        quantityString = context.getResources()
                                .getQuantityString(R.plurals.count_new_messages, count, Integer.valueOf(count));
                    }
                    messagingStyle.setConversationTitle(quantityString);
                }
                Iterator<PendingMessage> iterator = messages.iterator();
                while ((iterator.hasNext() ? 0 : 1) != 1) {
                    PendingMessage pendingMessage;
                    Exception e;
                    try {
                        pendingMessage = iterator.next();
                    } catch (Exception e1) {
                        e = e1;
                        throw e;
                    }
                    Person sender;
                    if (bitmap != null) {
                        sender = new Person.Builder().setName(name).setIcon(IconCompat.createWithBitmap(bitmap)).build();
                    } else {
                        sender = new Person.Builder().setName(name).build();
                        int next = flowState + 63;
                        flowSeed = next % 128;
                        int parity = next % 2;
                    }
                    NotificationCompat.MessagingStyle.Message message = new NotificationCompat.MessagingStyle.Message(pendingMessage.text, pendingMessage.timestamp, sender);
                    int type = pendingMessage.type;
                    if (type != 2) {
                        if (type == 4 || type == 6 || type == 33 || type == 55) {
                            if (!skipMediaPreview && pendingMessage.mediaUri != null) {
                                // Media types attach the stored media Uri as image data with a
                                // fixed MIME string. skipMediaPreview, passed as true for offline
                                // chats, leaves text only.
                                message.setData(decryptString('\0', 10, 1911).intern(), Uri.parse(pendingMessage.mediaUri));
                            }
                            int size;
                            try {
                                size = messages.size();
                            } catch (Exception e1) {
                                e = e1;
                                throw e;
                            }
                            // When the list holds just this one media message, a plain text copy
                            // is added first, so the style shows the text and then the image
                            // entry.
                            if (size == 1) {
                                try {
                                    messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(pendingMessage.text, pendingMessage.timestamp, sender));
                                } catch (Exception e1) {
                                    throw e1;
                                }
                                int next = flowSeed + 87;
                                flowState = next % 128;
                                int parity = next % 2;
                            }
                        }
                    } else {
                        // The image Uri is built from a fixed prefix followed by
                        // package/type/entry of the placeholder drawable, so it points at the
                        // app's own resource.
                        message.setData(decryptString('\0', 10, 1911).intern(),
                                Uri.parse(new StringBuilder().append(decryptString('\0', 19, 1921).intern())
                                .append(context.getResources().getResourcePackageName(R.drawable.ic_map_placeholder))
                                .append('/')
                                .append(context.getResources().getResourceTypeName(R.drawable.ic_map_placeholder))
                                .append('/')
                                .append(context.getResources().getResourceEntryName(R.drawable.ic_map_placeholder))
                                .toString()));
                        if (messages.size() == 1) {
                            messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(pendingMessage.text, pendingMessage.timestamp, sender));
                        }
                    }
                    messagingStyle.addMessage(message);
                    sb.append(decryptString('\0', 2, 1940).intern());
                    sb.append(pendingMessage.body);
                }
            } else {
                // Groups show only the given text, from the user Person, with time 0.
                messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(text, 0L, person));
            }
            String tag = decryptString('\0', 21, 0).intern();
            String logText = sb.toString();
            AppLogger.LogWriter.log(0, BIPLogSeverity.DEBUG, tag, logText, null);
            return messagingStyle;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds an InboxStyle titled title. One-to-one chats get the plural count as summary and
     * every message text joined into one line with a separator. Groups get text as both summary
     * and line. addLine runs once, so the expanded view shows a single line.
     */
    private static NotificationCompat.InboxStyle buildInboxStyle(Context context, String title, boolean isGroup, List<PendingMessage> messages, int count, String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(decryptString('\0', 67, 1817).intern());
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        StringBuilder sb2 = new StringBuilder();
        if (!isGroup) {
            String quantityString = context.getResources()
                    .getQuantityString(R.plurals.count_new_messages, count, Integer.valueOf(count));
            // An empty list logs a warning and sets no summary; the joined line then stays empty.
            if ((messages.size() > 0 ? 16 : 72) != 16) {
                String tag = decryptString('\0', 21, 0).intern();
                String logText = decryptString('\uc0b6', 27, 1884).intern();
                AppLogger.LogWriter.log(0, BIPLogSeverity.WARNING, tag, logText, null);
            } else {
                int next = flowState + 103;
                flowSeed = next % 128;
                int parity = next % 2;
                inboxStyle.setSummaryText(quantityString);
            }
            Iterator<PendingMessage> iterator = messages.iterator();
            while ((iterator.hasNext() ? 0 : 1) != 1) {
                int next = flowState + 103;
                flowSeed = next % 128;
                int parity = next % 2;
                PendingMessage pendingMessage = iterator.next();
                sb2.append(pendingMessage.text);
                sb2.append(decryptString('\0', 1, 1942).intern());
                sb.append(decryptString('\0', 2, 1940).intern());
                sb.append(pendingMessage.body);
            }
            int next = flowSeed + 35;
            flowState = next % 128;
            int parity = next % 2;
        } else {
            try {
                inboxStyle.setSummaryText(text);
                sb2.append(text);
            } catch (Exception e) {
                throw e;
            }
        }
        inboxStyle.addLine(sb2);
        String tag = decryptString('\0', 21, 0).intern();
        String logText = sb.toString();
        AppLogger.LogWriter.log(0, BIPLogSeverity.DEBUG, tag, logText, null);
        int next = flowSeed + 57;
        flowState = next % 128;
        int parity = next % 2;
        return inboxStyle;
    }

    /** Pushes told of messages that the XMPP connection has not brought in yet. */
    private static int unreceivedMessagesCounter;
    /**
     * Fixed job id, so scheduling again replaces the pending job instead of adding a second one.
     */
    private static final int TRY_PUSH_FETCH_JOB_ID = 7101;

    public static int getUnreceivedMessagesCounter() {
        return unreceivedMessagesCounter;
    }

    public static void setUnreceivedMessagesCounter(int count) {
        unreceivedMessagesCounter = count;
    }

    /** Removes the chat's notification (its id is the hash of the bare jid) and the messages kept for it. */
    public static void cancelNotification(Context context, String jid) {
        int id = JidUtils.normalize(jid).hashCode();
        // The notification, both caches and the notifiedIds entry go together, so a late bitmap
        // callback cannot bring this chat's notification back.
        NotificationManagerCompat.from(context).cancel(id);
        pendingMessagesById.remove(id);
        activeBySlot.remove(id);
        removeCancelledId(id);
    }

    /** Removes every message notification posted so far, and the messages kept for them. */
    public static synchronized void cancelAllUnreadMsgNotifications(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Iterates over a copy because removeCancelledId removes from notifiedIds while the loop
        // runs; iterating the set itself would throw ConcurrentModificationException.
        for (Integer id : new ArrayList<>(notifiedIds)) {
            manager.cancel(id);
            removeCancelledId(id);
        }
        // Both caches are cleared in full, including ids that were never posted.
        pendingMessagesById.clear();
        activeBySlot.clear();
    }

    /**
     * Fixed id from a constant string's hash, so a second show replaces the first and
     * cancelUnreceivedMessagesNotification finds it.
     */
    private static final int UNRECEIVED_MESSAGES_NOTIFICATION_ID = "UNRECEIVEDPN".hashCode();

    /**
     * Tells the user that messages wait on the server (a push came while the connection was down); a tap
     * opens the app. With alerting on, it sounds and vibrates as the chat notifications do.
     */
    @SuppressLint("MissingPermission")
    public static void showUnreceivedMessagesNotification(Context context, boolean alerting) {
        // Channel kind 1, the one-to-one kind in resolveNotificationType, with no jid.
        ChannelSettings settings = new ChannelContext(context).getChannelSettings(null, 1);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, settings.channelId)
                .setSmallIcon(R.drawable.b2_chat_notification_material)
                .setContentTitle(context.getString(R.string.unreceived_messages_title))
                .setContentText(context.getString(R.string.unreceived_messages_text))
                .setAutoCancel(true);
        // getLaunchIntentForPackage can return null; then no content intent is set, and the
        // notification is posted without one.
        if (open != null) {
            // FLAG_IMMUTABLE states the PendingIntent's mutability, which Android 12 and later
            // require.
            builder.setContentIntent(PendingIntent.getActivity(context, UNRECEIVED_MESSAGES_NOTIFICATION_ID, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        if (alerting) {
            applyAlertEffects(builder, context, true);
        }
        NotificationManagerCompat.from(context).notify(UNRECEIVED_MESSAGES_NOTIFICATION_ID, builder.build());
    }

    /** The notification id of a message whose media could not be sent. */
    private static int uploadFailedId(String packetId) {
        // A stable id per packet, so the failure post and the later success cancel agree. For
        // example, packet p1 always maps to the hash of UPLOADFAILEDp1.
        return ("UPLOADFAILED" + packetId).hashCode();
    }

    /** Tells the user that a message's media could not be sent (the media transfer engine's failure); a tap opens the app. */
    @SuppressLint("MissingPermission")
    public static void onUploadFailed(Context context, String packetId) {
        ChannelSettings settings = new ChannelContext(context).getChannelSettings(null, 1);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, settings.channelId)
                .setSmallIcon(R.drawable.b2_chat_notification_material)
                .setContentTitle(context.getString(R.string.upload_failed_title))
                .setContentText(context.getString(R.string.upload_failed_text))
                .setAutoCancel(true);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, uploadFailedId(packetId), open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManagerCompat.from(context).notify(uploadFailedId(packetId), builder.build());
    }

    /** The message's media went up: a failure told of it before is taken back. */
    public static void onUploadSucceeded(Context context, String packetId) {
        NotificationManagerCompat.from(context).cancel(uploadFailedId(packetId));
    }

    /** The waiting messages were fetched: none is owed any more, and the notification of them goes. */
    public static void cancelUnreceivedMessagesNotification(Context context) {
        // Resets the counter and cancels the one fixed-id notification.
        unreceivedMessagesCounter = 0;
        NotificationManagerCompat.from(context).cancel(UNRECEIVED_MESSAGES_NOTIFICATION_ID);
    }

    /** Schedules OfflineMessageJobService, which starts a push fetch once a network is there and retries under backoff. */
    public static void startTryPushFetchScheduler(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(TRY_PUSH_FETCH_JOB_ID,
                new ComponentName(context, OfflineMessageJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    /**
     * Removes the id from notifiedIds. It is synchronized on the class like
     * showMessageNotification, which adds ids.
     */
    public static synchronized void removeCancelledId(int id) {
        int next = flowState + 73;
        flowSeed = next % 128;
        if ((next % 2 == 0 ? 78 : 1) != 78) {
            OfflineMessageHandler.notifiedIds.remove(id);
        } else {
            AbstractCollection ids;
            try {
                ids = OfflineMessageHandler.notifiedIds;
            } catch (Exception e) {
                throw e;
            }
            try {
                ids.remove(id);
            } catch (Exception e) {
                throw e;
            }
            try {
                int fault = 62 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Blocking Glide load of url as a Bitmap. future.get() waits for the download, so callers must
     * be off the main thread. Execution and interrupt failures return null.
     */
    private static Bitmap loadBitmap(Context context, String url) {
        int next = flowSeed + 15;
        flowState = next % 128;
        int parity = next % 2;
        FutureTarget<Bitmap> future = Glide.with(context).asBitmap().load(url).submit();
        Bitmap bitmap;
        try {
            bitmap = future.get();
        } catch (ExecutionException | InterruptedException e) {
            return null;
        }
        int next2 = flowSeed + 73;
        flowState = next2 % 128;
        int parity2 = next2 % 2;
        int next3 = flowState + 113;
        flowSeed = next3 % 128;
        int parity3 = next3 % 2;
        int one = 1;
        int zero = 0;
        RequestManager requestManager;
        if ((parity3 == 0 ? 1 : 0) != 1) {
            requestManager = Glide.with(context);
            if ((future != null ? 0 : one) == 0) {
                requestManager.clear(future);
            }
        } else {
            requestManager = Glide.with(context);
            int state;
            try {
                int fault = 44 / 0;
                state = future == null ? 11 : zero;
            } catch (Throwable e) {
                throw e;
            }
            if (state == 0) {
                requestManager.clear(future);
            }
        }
        int next4 = flowState + 71;
        flowSeed = next4 % 128;
        int parity4 = next4 % 2;
        return bitmap;
    }

    /**
     * Queries conversations with one column and a selection, then passes each conversation's jid
     * to cancelNotification, clearing its notification and caches. A null result does nothing.
     */
    public static void refreshConversations(Context context) {
        try {
            int next = flowState + 95;
            flowSeed = next % 128;
            int parity = next % 2;
        } catch (Exception e) {
            throw e;
        }
        List<ConversationEntity> query = ConversationQuery.query(context, new String[]{decryptString('\0', 3, 1997).intern()},
                decryptString('\0', 20, 2000).intern(), null, null);
        if ((query == null ? 1 : 0) != 1) {
            int next = flowState + 71;
            flowSeed = next % 128;
            Iterator<ConversationEntity> iterator;
            if ((next % 2 == 0 ? 81 : 60) != 81) {
                iterator = query.iterator();
            } else {
                try {
                    iterator = query.iterator();
                } catch (Exception e) {
                    throw e;
                }
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            while (iterator.hasNext()) {
                int step = flowSeed + 59;
                flowState = step % 128;
                int parity = step % 2;
                cancelNotification(context, iterator.next().getJid());
            }
        }
    }


	// Counters that pick between otherwise equivalent code paths.
	static int flowCounter = 1;
	private static long lastNotificationTime;
	/**
	 * Lazy injection, so the presenter is created only when resolvePresenterMessage first needs
	 * it.
	 */
	@Inject
	public Lazy<MessagingPresenter> lazyMessagingPresenter;
	/**
	 * Makes sure the presenter registers on its event bus only once per handler instance.
	 */
	private boolean presenterRegistered;

	/**
	 * Turns one incoming offline message into a chat notification. It ensures the chat's
	 * notification channel and builds the title and body from the payload's resource name and
	 * format arguments. Then it picks the tap intent and filters by block, mute and open-chat
	 * state before calling showMessageNotification. Recall messages skip those filters and only
	 * refresh a notification already showing them.
	 */
	public final void handleOfflineMessage(IncomingMessage incomingMessage, Context context, boolean alerting, boolean
			wasOnline, Long time) {
		String tag = decryptString('\0', 21, 0).intern();
		String logMessage = decryptString('\u5fa9', 41, 2026).intern();
		Object[] params = {incomingMessage.jid, incomingMessage.messageId};
		AppLogger.instance.log(0, BIPLogSeverity.DEBUG, tag, logMessage, null, params);
		// When CallPolicy is on, no channel is ensured and notifications count as allowed.
		boolean policyEnabled = CallPolicy.isEnabled();

		boolean notificationsAllowed;
		if (!policyEnabled) {
			String normalizedJid = JidUtils.normalize(incomingMessage.jid);
			String jid = incomingMessage.jid;
			int channelKind;
			// Channel kinds follow resolveNotificationType's numbers: 10 for this one-letter type,
			// 2 group, 7 broadcast, 6 service account, 1 otherwise.
			if (incomingMessage.type.equals(decryptString('\u4b21', 1, 1366).intern())) {
				channelKind = 10;
			} else if (ChannelChecks.isGroup(jid)) {
				channelKind = 2;
			} else if (ChannelChecks.isBroadcast(jid)) {
				channelKind = 7;
			} else if (ChannelChecks.isServiceAccount(jid)) {
				channelKind = 6;
			} else {
				channelKind = 1;
			}
			notificationsAllowed = NotificationChannels.ensureChannel(context, normalizedJid, channelKind);
		} else {
			notificationsAllowed = true;
		}

		// When the channel does not allow notifications, the resource name is swapped for a
		// replacement, unless it already equals a certain name.
		if (!notificationsAllowed && !incomingMessage.payload.content.resourceName.equalsIgnoreCase(decryptString('\0', 5, 2067).intern())) {
			int next = flowCounter + 117;
			flowState = next % 128;
			NotificationContent content;
			String replacement;
			if (next % 2 != 0) {
				content = incomingMessage.payload.content;
				replacement = decryptString('\0', 4, 29058);
			} else {
				content = incomingMessage.payload.content;
				replacement = decryptString('\0', 5, 2072);
			}
			content.resourceName = replacement.intern();
		}

		String resourceName = incomingMessage.payload.content.resourceName;
		// A resource name equal to this constant drops the message without any notification.
		if (resourceName.equalsIgnoreCase(decryptString('\0', 7, 1117).intern())) {
			return;
		}

		UserEntity userEntity = null;
		if (ChannelChecks.isChannel(incomingMessage.jid)) {
			userEntity = ContactRepository.findUser(context, incomingMessage.jid,
					new String[]{decryptString('\u72fa', 5, 2077).intern(), decryptString('\0', 10, 2082).intern(),
					decryptString('\u571a', 10, 2092).intern()});
		}
		List<String> arguments = incomingMessage.payload.content.formatArgs;
		// The first format argument is replaced in place, changing the payload's own list. Channel
		// jids whose contact has an alias get that alias; all others keep the name that came in.
		arguments.set(0, resolveTitle(incomingMessage.jid, arguments.get(0), context, userEntity));

		// Passing this presized array to toArray fills it, so the String[] holds the arguments in
		// order.
		String[] myArgs = new String[arguments.size()];

		if (resourceName.equalsIgnoreCase(decryptString('\0', 7, 2102).intern())) {
			resourceName = decryptString('\0', 6, 2109).intern();
		}

		String type = incomingMessage.type;
		int contentCase = -1;
		// Switches on hashCode and then confirms with equals. A different string with the same
		// hash leaves contentCase at -1.
		switch (type.hashCode()) {
			case 82:
				if (type.equals(decryptString('\uaa4e', 1, 2115).intern())) {
					contentCase = 0;
				}
				break;
			case 76730:
				if (type.equals(decryptString('\0', 3, 2116).intern())) {
					int next = flowState + 3;
					flowCounter = next % 128;
					contentCase = 1;
				}
				break;
			case 2454:
				if (type.equals(decryptString('\0', 2, 2119).intern())) {
					contentCase = 2;
				}
				break;
			case 2067672:
				if (type.equals(decryptString('\u5d9c', 4, 2121).intern())) {
					contentCase = 3;
				}
				break;
			case 2067348:
				if (type.equals(decryptString('\u8caa', 4, 2125).intern())) {
					contentCase = 4;
				}
				break;
		}

		String groupContent;
		String groupTitle;

		// Cases 0, 3 and 4 use fixed strings, and 1 and 2 format the resource named by
		// resourceName. The default also formats a title from a prefixed resource name.
		// getIdentifier returns 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException.
		switch (contentCase) {
			case 0:
				groupContent = BipApplication.getAppContext().getResources().getString(R.string.recall_message_deleted_incoming);
				groupTitle = groupContent;
				break;

			case 1:
			case 2: {
				String packageName = context.getPackageName();
				groupContent = context.getString(context.getResources()
						.getIdentifier(resourceName, decryptString('\0', 6, 2020).intern(), packageName), arguments.toArray(myArgs));
				groupTitle = groupContent;
				break;
			}

			case 3:
				groupContent = BipApplication.getAppContext().getResources().getString(R.string.channel_promoted_as_admin);
				groupTitle = groupContent;
				break;

			case 4:
				groupContent = BipApplication.getAppContext().getResources().getString(R.string.channel_created);
				groupTitle = groupContent;
				break;

			default: {
				String packageName = context.getPackageName();
				groupContent = context.getString(context.getResources()
						.getIdentifier(resourceName, decryptString('\0', 6, 2020).intern(), packageName), arguments.toArray(myArgs));
				String src = new StringBuilder().append(decryptString('\u6c9a', 7, 2129).intern()).append(resourceName).toString();
				String packageName1 = context.getPackageName();
				groupTitle = context.getString(context.getResources()
						.getIdentifier(src, decryptString('\0', 6, 2020).intern(), packageName1), arguments.toArray(myArgs));
				break;
			}
		}

		String title;
		// One-to-one chats take the title from resolveTitle, and service accounts with a second
		// argument use one of the arguments as body. Groups and multi-user chats take the second
		// argument as title, so their payloads need at least two arguments.
		if (!ChannelChecks.isGroup(incomingMessage.jid) && !ChannelChecks.isMultiUserChat(incomingMessage.jid)) {
			title = resolveTitle(incomingMessage.jid, arguments.get(0), context, userEntity);
			if (notificationsAllowed && ChannelChecks.isServiceAccount(incomingMessage.jid) && arguments.size() > 1
					&& arguments.get(1) != null) {
				int next = flowState + 3;
				flowCounter = next % 128;
				if (next % 2 == 0) {
					groupContent = arguments.get(0);
				} else {
					groupContent = arguments.get(1);
				}
			}
		} else {
			title = arguments.get(1);
		}

		// These message types open a placeholder activity instead of the chat screen.
		boolean opensDummyActivity = false;
		switch (type.hashCode()) {
			case 2330:
				opensDummyActivity = type.equals(decryptString('\0', 2, 2136).intern());
				break;
			case 2454:
				opensDummyActivity = type.equals(decryptString('\0', 2, 2119).intern());
				break;
			case 76730:
				opensDummyActivity = type.equals(decryptString('\0', 3, 2116).intern());
				break;
			case 70391:
				opensDummyActivity = type.equals(decryptString('\ue4d1', 3, 2138).intern());
				break;
		}

		Intent targetIntent;
		if (!opensDummyActivity) {
			targetIntent = ChatHelper.createChatIntent(context, JidUtils.normalize(incomingMessage.jid));
		} else {
			targetIntent = new Intent(context, DummyNotificationActivity.class);
			targetIntent.putExtra(decryptString('\0', 14, 2141).intern(), JidUtils.normalize(incomingMessage.jid));
		}

		// True when resourceName is the name substituted earlier for this one specific value.
		boolean isRegistering = resourceName.equals(decryptString('\0', 6, 2109).intern());

		// An empty body falls back to the stored message text.
		String body = TextUtils.isEmpty(groupContent) ? getMessageText(context, incomingMessage.messageId) : groupContent;

		// The notification id is the hash of the bare jid, the same key that cancelNotification
		// and loadMessagesIntoCache use.
		PushNotification.NotificationBuilder builder = new PushNotification.NotificationBuilder(alerting, context, title, body,
				incomingMessage.messageId, targetIntent, JidUtils.normalize(incomingMessage.jid).hashCode(), groupTitle,
				JidUtils.normalize(incomingMessage.jid));
		builder.timestamp = time;

		if (userEntity != null) {
			builder.avatar = userEntity.getAvatar();
		}

		// Other types pass these checks in order: new message, block, mute, open chat, recently
		// handled or pending, and broadcast block. Any failed check returns without posting. A
		// blocked chat passes only when isRegistering is true and MuteChecker reports it muted.
		if (!type.equals(decryptString('\uaa4e', 1, 2115).intern())) {
			if (isNewMessage(incomingMessage.messageId)) {
				if (isBlocked(incomingMessage.jid)) {
					if (!isRegistering) {
						return;
					}
					int next = flowCounter + 5;
					flowState = next % 128;
					if (next % 2 != 0) {
						boolean muted = MuteChecker.isMuted(incomingMessage.jid);
						int divisionTrap = 62 / 0;
						if (!muted) {
							return;
						}
					} else if (!MuteChecker.isMuted(incomingMessage.jid)) {
						return;
					}
				}
				// A muted chat falls through to the final return, so nothing is posted.
				if (!isMuted(context, incomingMessage.jid)) {
					int next = flowCounter + 11;
					flowState = next % 128;
					if (next % 2 != 0) {
						boolean chatOpen = isChatOpen(context, incomingMessage.jid, wasOnline);
						((OfflineMessageHandler) null).superHashCode();
						if (chatOpen) {
							return;
						}
					} else if (isChatOpen(context, incomingMessage.jid, wasOnline)) {
						return;
					}
					if (!isRecentlyHandled(context, incomingMessage.jid, userEntity)
							&& !hasPendingNotification(context, incomingMessage.jid)) {
						// Broadcast jids are checked for blocking once more at this point.
						if (ChannelChecks.isBroadcast(incomingMessage.jid)) {
							int next1 = flowState + 19;
							flowCounter = next1 % 128;
							if (isBlocked(incomingMessage.jid)) {
								int next2 = flowState + 119;
								flowCounter = next2 % 128;
								return;
							}
						}

						String receivedTag = decryptString('\0', 21, 0).intern();
						String receivedMessage = decryptString('\u5756', 35, 2155).intern();
						Object[] params1 = {incomingMessage.jid, incomingMessage.messageId};
						AppLogger.instance.log(0, BIPLogSeverity.DEBUG, receivedTag, receivedMessage, null, params1);

						// One-letter types map to notification types. Cases 0, 1 and 2 give 4, 6
						// and 55 and need resolvePresenterMessage. Cases 3 and 4 give 2 and 5 and
						// post directly. Cases 5 and 6, the dummy-activity types, post nothing;
						// any other type posts with the builder's default type.
						int notificationCase = -1;
						switch (type.hashCode()) {
							case 66:
								if (type.equals(decryptString('\u4b21', 1, 1366).intern())) {
									int next1 = flowCounter + 37;
									flowState = next1 % 128;
									notificationCase = 4;
								}
								break;
							case 71:
								if (type.equals(decryptString('\0', 1, 2192).intern())) {
									notificationCase = 2;
								}
								break;
							case 76:
								if (type.equals(decryptString('\0', 1, 2193).intern())) {
									int next1 = flowState + 75;
									flowCounter = next1 % 128;
									if (next1 % 2 != 0) {
										notificationCase = 3;
									} else {
										notificationCase = 4;
									}
								}
								break;
							case 80:
								if (type.equals(decryptString('\u11af', 1, 2190).intern())) {
									notificationCase = 0;
								}
								break;
							case 86:
								if (type.equals(decryptString('\0', 1, 2191).intern())) {
									notificationCase = 1;
								}
								break;
							case 2454:
								if (type.equals(decryptString('\0', 2, 2119).intern())) {
									notificationCase = 5;
								}
								break;
							case 76730:
								if (type.equals(decryptString('\0', 3, 2116).intern())) {
									int next1 = flowState + 43;
									flowCounter = next1 % 128;
									notificationCase = 6;
								}
								break;
						}

						boolean canNotify;
						switch (notificationCase) {
							case 0:
								builder.notificationType = 4;
								canNotify = resolvePresenterMessage(context, incomingMessage, builder);
								break;
							case 1:
								builder.notificationType = 6;
								canNotify = resolvePresenterMessage(context, incomingMessage, builder);
								break;
							case 2:
								builder.notificationType = 55;
								canNotify = resolvePresenterMessage(context, incomingMessage, builder);
								break;
							case 3:
								builder.notificationType = 2;
								canNotify = true;
								break;
							case 4:
								builder.notificationType = 5;
								canNotify = true;
								break;
							case 5:
							case 6:
								return;
							default:
								canNotify = true;
								break;
						}

						if (!canNotify) {
							return;
						}

						showMessageNotification(builder.build());
					}
				}
			}
			return;
		}

		// A recalled message only updates a notification that is already showing it.
		builder.alerting = false;
		// Posts silently, and only when this chat's rendered set contains the recalled message id;
		// otherwise the recall changes nothing.
		int id = JidUtils.normalize(incomingMessage.jid).hashCode();
		if (activeBySlot.containsKey(id) && activeBySlot.get(id).containsKey(incomingMessage.messageId)) {
			showMessageNotification(builder.build());
		}
	}

	@SuppressLint("CheckResult")
	private boolean resolvePresenterMessage(Context context, IncomingMessage incomingMessage, PushNotification.NotificationBuilder builder) {
		int next = flowCounter + 51;
		flowState = next % 128;
		MessageEntity messageEntity = MessageRepository.findMessage(context, incomingMessage.messageId,
				new String[]{decryptString('\ued74', 7, 543).intern(), decryptString('\0', 12, 2194).intern()});

		if (messageEntity != null) {
			String extraA = messageEntity.getExtraA();

			if (!TextUtils.isEmpty(extraA)) {
				builder.extra = extraA;
				return true;
			}

			MessagingPresenter presenter = lazyMessagingPresenter.get();
			// Registration happens once; the flag keeps later calls from registering the same
			// presenter again.
			if (!presenterRegistered) {
				presenter.lazyEventBus.get().register(presenter);
				presenterRegistered = true;
			}
			Observable events = presenter.lazyEventBus.get().events();
			MessagePredicate predicate = new MessagePredicate(incomingMessage);
			ObjectHelper.requireNonNull(predicate, "predicate is null");
			// take(1) keeps only the first event that MessagePredicate accepts, and then
			// completes.
			Observable filtered = new ObservableFilter<>(events, predicate).take(1);
			NotificationConsumer onNext = new NotificationConsumer(builder);
			Consumer onError = Functions.emptyConsumer();
			Action onComplete = Functions.EMPTY_ACTION;
			Observable withConsumer = filtered.doOnNext(onNext).doOnError(onError).doOnComplete(onComplete);
			Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()),
					"composer is null")).apply(withConsumer))
					.subscribe(SuccessHandler.INSTANCE, ErrorHandler.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		}

		// Without extraA the result is whether the jid is a broadcast, so a non-broadcast media
		// message is not posted now. A missing entity gives the same result.
		boolean isBroadcast = ChannelChecks.isBroadcast(incomingMessage.jid);
		int next1 = flowState + 9;
		flowCounter = next1 % 128;
		if (next1 % 2 == 0) {
			((OfflineMessageHandler) null).superHashCode();
			return isBroadcast;
		}
		return isBroadcast;
	}

	/**
	 * Fills a chat's caches from the database when its slot is empty and the chat has unread
	 * messages. It reads rows into PendingMessages, stores every row in pendingMessagesById and
	 * stores up to 25 rows, excluding the last after sorting, in activeBySlot. It logs the slot
	 * count at the end.
	 */
	public static void loadMessagesIntoCache(Context context, String jid, boolean allowUriPreview) {
		int id = JidUtils.normalize(jid).hashCode();
		if (pendingMessagesById.get(id) == null || pendingMessagesById.get(Integer.valueOf(id)).isEmpty()) {
			int unreadCount = UnreadCounter.getUnreadCount(context, jid);
			if (unreadCount > 0) {
				// The selection is built from fixed pieces, the chat's query value, -1 and a limit
				// of 25. The unread count also goes in as a Uri query parameter.
				String query = new StringBuilder().append(decryptString('\0', 16, 2286).intern()).append(ChannelChecks.toQueryValue(jid))
						.append(decryptString('\u77e6', 8, 2302).intern()).append(decryptString('\0', 21, 2310).intern())
						.append(decryptString('\0', 5, 2331).intern()).append(-1).append(decryptString('\ufd87', 6, 2336).intern())
						.append(decryptString('\0', 12, 522).intern()).append(decryptString('\0', 5, 2331).intern()).append(25).toString();
				Cursor c = MessageRepository.query(context,
						MessageRepository.UriHolder.contentUri.buildUpon()
						.appendQueryParameter(decryptString('\ude54', 5, 2342).intern(), "".concat(String.valueOf(unreadCount))).build(),
						new String[]{decryptString('\u8897', 9, 534).intern(), decryptString('\ucabd', 13, 2347).intern(),
						decryptString('\0', 12, 522).intern(), decryptString('\0', 12, 2194).intern(), decryptString('\u8b92', 9, 2360).intern(),
						decryptString('\u8dea', 3, 2369).intern(), decryptString('\ued74', 7, 543).intern(), decryptString('\ue38b', 7, 2372).intern(),
						decryptString('\0', 4, 2379).intern()}, query);
				int indexId = CursorUtils.getColumnIndex(c, decryptString('\u8dea', 3, 2369).intern());
				int indexBody = CursorUtils.getColumnIndex(c, decryptString('\0', 12, 2194).intern());
				int indexUri = CursorUtils.getColumnIndex(c, decryptString('\ue38b', 7, 2372).intern());
				int indexAuthor = CursorUtils.getColumnIndex(c, decryptString('\ued74', 7, 543).intern());
				int indexStatus = CursorUtils.getColumnIndex(c, decryptString('\0', 12, 522).intern());
				int indexTimestamp = CursorUtils.getColumnIndex(c, decryptString('\0', 4, 2379).intern());
				int slot = id;
				HashMap<String, PendingMessage> inner = pendingMessagesById.get(slot);
				ArrayList<PendingMessage> messages = new ArrayList<>();
				if (inner == null) {
					inner = new HashMap<>();
				}
				try {
				while (CursorUtils.moveToNext(c)) {
					String msgId = CursorUtils.getString(c, indexId);
					String text = CursorUtils.getString(c, indexBody);
					String uri = CursorUtils.getString(c, indexUri);
					String author = CursorUtils.getString(c, indexAuthor);
					int status = CursorUtils.getInt(c, indexStatus);
					long timestamp = CursorUtils.getLong(c, indexTimestamp);

					PendingMessage item = new PendingMessage();
					if (allowUriPreview) {
						// With allowUriPreview, statuses 47, 48 and 49 use the Uri as text when
						// there is one. Without it, the failure text for the status is used,
						// except FAIL_T, which leaves the text unset.
						if (uri != null && (status == 47 || status == 49 || status == 48)) {
							int next = flowState + 41;
							flowCounter = next % 128;
							text = uri;
						}
						item.text = text;
					} else {
						String failText = getFailureText(context, status);
						if (!TextUtils.isEmpty(failText)) {
							int next = flowCounter + 101;
							flowState = next % 128;
							if (!failText.equals(context.getString(R.string.FAIL_T))) {
								item.text = failText;
								int next1 = flowState + 29;
								flowCounter = next1 % 128;
							}
						}
					}

					item.status = status;
					item.id = msgId;
					item.time = timestamp;
					item.author = author;

					// Rows still without text take the stored message text, the same fallback
					// showMessageNotification uses.
					if (TextUtils.isEmpty(item.text)) {
						item.text = getMessageText(context, item.id);
					}

					inner.put(msgId, item);
					messages.add(item);
				}
				} finally {
					// The finally block closes the cursor even when reading a row throws.
					CursorUtils.close(c);
				}
				// inner can only be non-empty here through rows just read, since the slot was
				// missing or empty.
				if (inner.size() > 0) {
					Collections.sort(messages, PendingMessageComparator.INSTANCE);

					// Takes up to 25 entries before the last one. For example, 10 rows give
					// subList(0, 9), which is 9 entries, and 1 row gives an empty rendered set.
					List<PendingMessage> activeMessages =
							messages.subList(Math.max(messages.size() - 25 - 1, 0), messages.size() - 1);
					HashMap<String, PendingMessage> newActive = new HashMap<>();
					for (PendingMessage message : activeMessages) {
						newActive.put(message.id, message);
					}
					pendingMessagesById.put(slot, inner);
					activeBySlot.put(slot, newActive);

					String tag = decryptString('\0', 21, 0).intern();
					String msg = decryptString('\0', 46, 2383).intern();
					AppLogger.instance.log(0, BIPLogSeverity.INFO, tag, msg, null);
				}
			}
		}
		String tag = decryptString('\0', 21, 0).intern();
		String msg = new StringBuilder().append(decryptString('\0', 19, 2429).intern()).append(pendingMessagesById.size())
				.append(decryptString('\uda95', 12, 2448).intern()).append(jid).toString();
		AppLogger.instance.log(0, BIPLogSeverity.DEBUG, tag, msg, null);
	}


    // Control-flow counters, updated throughout the class

    // Encoded string table and key read by decryptString

    private static int baseNotificationId;

    // State
    private static ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> pendingBySlot;

    /**
     * Display text for a stored message id. A missing entity gives FAIL_T. Channel types 47, 48
     * and 49 give extraB. Text types 1, 3 and 28 give the body with mentions applied. Any other
     * type gives getFailureText unless that is empty or FAIL_T, and every remaining case ends at
     * FAIL_T.
     */
    private static String getMessageText(Context context, String mid) {
        int next = counter + 99;
        index = next % 128;
        MessageEntity entity;
        if (next % 2 == 0) {
            entity = ContentCounter.findMessage(BipApplication.getAppContext(), mid, (String[]) null);
            int length = ((Object[]) null).length;
            if (entity == null) {
                return context.getString(R.string.FAIL_T);
            }
        } else {
            entity = ContentCounter.findMessage(BipApplication.getAppContext(), mid, (String[]) null);
            if (entity == null) {
                return context.getString(R.string.FAIL_T);
            }
        }

        String body = entity.getExtraB();
        int msgType = entity.getMessageType();

        // The channel test uses the message's group jid; a null extraB, or any other type, falls
        // through to FAIL_T.
        if (ChannelChecks.isChannel(entity.getGroupJid())) {
            if (body != null) {
                if (msgType == 47) {
                    return body;
                }
                index = (counter + 11) % 128;
                if (msgType == 49 || msgType == 48) {
                    return body;
                }
            }
        } else if (msgType == 1
                || msgType == 28
                || msgType == 3) {
            String resultText = entity.getMessageBody();
            if (!StringFormatter.isEmpty(entity.getMention())) {
                index = (counter + 109) % 128;
                resultText = MentionFormatter.applyMentions(context, resultText, entity.getMention());
            }
            // In groups the user alias and a separator go before the text. For example, alias Ann
            // and body hi give Ann, the separator, then hi.
            if (ChannelChecks.isGroup(entity.getGroupJid()) && !TextUtils.isEmpty(entity.getUserAlias())) {
                return entity.getUserAlias() + decryptString('\0', 2, 2460).intern() + resultText;
            }
            return resultText;
        } else {
            String failMsg = getFailureText(context, msgType);
            if (!TextUtils.isEmpty(failMsg)) {
                int step = counter + 65;
                index = step % 128;
                if (step % 2 == 0) {
                    boolean isFailure = failMsg.equals(context.getString(R.string.FAIL_T));
                    int length = ((Object[]) null).length;
                    if (!isFailure) {
                        counter = (index + 117) % 128;
                        return failMsg;
                    }
                } else if (!failMsg.equals(context.getString(R.string.FAIL_T))) {
                    counter = (index + 117) % 128;
                    return failMsg;
                }
            }
        }

        String fallbackText = context.getString(R.string.FAIL_T);
        counter = (index + 119) % 128;
        return fallbackText;
    }

    /**
     * Splits myJid on a one-character delimiter and checks whether localId contains the second
     * part. Fewer than two parts or a null localId give false, and parts after the second are
     * ignored.
     */
    public static boolean containsMention(String localId, String myJid) {
        counter = (index + 37) % 128;
        String[] aliasParts = myJid.split(decryptString('\0', 1, 2657).intern());
        if (aliasParts.length > 1) {
            index = (counter + 71) % 128;
            if (localId != null && localId.contains(aliasParts[1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * One-to-one messages always play. A group message plays only when SoundUtils reports the
     * cooldown elapsed since the time stored for mid, with 0 when mid was never seen. The current
     * time is stored either way, so a steady burst keeps moving the cooldown forward.
     */
    public final boolean shouldPlaySound(boolean isGroup, String mid) {
        counter = (index + 59) % 128;
        if (!isGroup) return true;

        counter = (index + 23) % 128;
        long lastTime = 0;
        if (lastMessageTimes.containsKey(mid)) {
            int step = counter + 15;
            index = step % 128;
            lastTime = lastMessageTimes.get(mid);
            if (step % 2 == 0) {
                ((Object) null).hashCode();
            }
            index = (counter + 77) % 128;
        }
        boolean shouldPlay = SoundUtils.hasCooldownElapsed(lastTime);
        lastMessageTimes.put(mid, System.currentTimeMillis());
        return shouldPlay;
    }

    /**
     * Both branches choose the same way: BUZZ_MESSAGE_PN for the one-letter type that
     * handleOfflineMessage maps to kind 10, and PUSH_NOTIFICATION otherwise. isGroup and userJid
     * do not change the result, and a null Uri becomes Optional.absent().
     */
    public static Single<Optional<Uri>> getSoundUri(Context context, IncomingPush notification, boolean isGroup, String userJid) {
        Uri uri;
        if (!isGroup) {
            SoundUtils.PlaySoundType soundType;
            if (!notification.type.equals(decryptString('\u4b21', 1, 1366).intern())) {
                soundType = SoundUtils.PlaySoundType.PUSH_NOTIFICATION;
            } else {
                index = (counter + 117) % 128;
                soundType = SoundUtils.PlaySoundType.BUZZ_MESSAGE_PN;
            }
            uri = SoundUtils.getSoundUri(context, soundType);
        } else {
            index = (counter + 97) % 128;
            boolean isSpecial = notification.type.equals(decryptString('\u4b21', 1, 1366).intern());
            SoundUtils.PlaySoundType soundType = isSpecial ? SoundUtils.PlaySoundType.BUZZ_MESSAGE_PN : SoundUtils.PlaySoundType.PUSH_NOTIFICATION;
            uri = SoundUtils.getSoundUri(context, soundType);
        }
        return Single.just(Optional.fromNullable(uri));
    }

    public static int compareByTime(PendingMessage a, PendingMessage b) {
        index = (counter + 43) % 128;
        // The timestamps are compared as longs. With timestamps 1000 and 400 the result is
        // positive, so a sorts after b.
        int result = Long.compare(a.timestamp, b.timestamp);
        int step = index + 115;
        counter = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Re-styles an already built notification once a large icon is available. P and later use
     * MessagingStyle with the bitmap on the Person and a suffix on the title; earlier versions set
     * the large icon and use InboxStyle. lastMid is passed as the styles' text argument, and an
     * absent icon does nothing.
     */
    public static void showNotificationWithBitmap(Context context, String title, boolean isGroup, List<PendingMessage> messages, int totalCount, String lastMid, NotificationCompat.Builder builder, int ringType, Optional<Bitmap> largeIcon) {
        int step = index + 49;
        counter = step % 128;
        if (step % 2 != 0) {
            boolean present = largeIcon.isPresent();
            int zero = 90 / 0;
            if (!present) return;
        } else if (!largeIcon.isPresent()) {
            return;
        }

        boolean useInboxStyle = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            index = (counter + 61) % 128;
            useInboxStyle = false;
        }

        if (!useInboxStyle) {
            builder.setStyle(buildMessagingStyle(context, largeIcon.get(),
                    title + decryptString('\0', 1, 3627).intern(), isGroup, messages, totalCount, false, lastMid));
        } else {
            builder.setLargeIcon(largeIcon.get());
            builder.setStyle(buildInboxStyle(context, title, isGroup, messages, totalCount, lastMid));
        }

        // Re-posts only while ringType is still in notifiedIds, so a notification cancelled while
        // its avatar loaded stays gone.
        if (notifiedIds.contains(ringType)) {
            AppLogger.logWriter.log(0, BIPLogSeverity.INFO,
                    decryptString('\0', 21, 0).intern(),
                    decryptString('\u0366', 45, 3628).intern() + ringType + decryptString('\0', 8, 3589).intern() + (String) null, null);
            NotificationManagerCompat.from(context).notify(ringType, builder.build());
        }
    }

    /**
     * Logs at ERROR with a fixed prefix followed by message.
     */
    public static void logError(String message, Throwable t) {
        AppLogger.logWriter.log(0, BIPLogSeverity.ERROR,
                decryptString('\0', 21, 0).intern(),
                decryptString('\0', 30, 3597).intern() + message, t);
        int step = counter + 67;
        index = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Loads the message's mediaUri through the blocking Glide path of loadBitmap; failures return
     * null.
     */
    public static Bitmap loadMessageBitmap(Context context, PendingMessage message) {
        index = (counter + 89) % 128;
        // The image is looked up by the message's media Uri.
        Bitmap bitmap = loadBitmap(context, message.mediaUri);
        int step = counter + 51;
        index = step % 128;
        if (step % 2 != 0) {
            return bitmap;
        }
        ((Object) null).hashCode();
        return bitmap;
    }

    /**
     * Puts the loaded bitmap into the big-picture style, sets it on the builder and re-posts under
     * ringType only if that id is still in notifiedIds.
     */
    public static void finishNotification(NotificationCompat.BigPictureStyle bigPictureStyle, NotificationCompat.Builder builder, int ringType, Context context, Bitmap replyIcon) {
        int step = index + 37;
        counter = step % 128;
        boolean notified;
        if (step % 2 != 0) {
            bigPictureStyle.bigPicture(replyIcon);
            builder.setStyle(bigPictureStyle);
            notified = notifiedIds.contains(ringType);
            ((Object) null).hashCode();
        } else {
            bigPictureStyle.bigPicture(replyIcon);
            builder.setStyle(bigPictureStyle);
            notified = notifiedIds.contains(ringType);
        }
        if (!notified) {
            index = (counter + 5) % 128;
            return;
        }
        AppLogger.logWriter.log(0, BIPLogSeverity.INFO,
                  decryptString('\0', 21, 0).intern(),
                  decryptString('\u9db7', 50, 3539).intern() + ringType + decryptString('\0', 8, 3589).intern() + (String) null, null);
        NotificationManagerCompat.from(context).notify(ringType, builder.build());
        index = (counter + 5) % 128;
    }

    /**
     * Stops, resets and releases the player; it must not be used after this.
     */
    public static void releasePlayer(MediaPlayer player) {
        int step = index + 27;
        counter = step % 128;
        if (step % 2 != 0) {
            player.stop();
            player.reset();
            player.release();
            int zero = 43 / 0;
        } else {
            player.stop();
            player.reset();
            player.release();
        }
    }

    /**
     * True when the pair's first value equals the push's conversation jid, ignoring case. A null
     * first value throws NullPointerException.
     */
    public static boolean matchesKey(IncomingPush notification, Pair<String, String> conversationKey) {
        int step = counter + 89;
        index = step % 128;
        String key = conversationKey.getFirst();
        boolean matches = key.equalsIgnoreCase(notification.conversationJid);
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        counter = (index + 113) % 128;
        return matches;
    }

    /**
     * Replaces the builder's text with the pair's second value, sets a tag and posts through
     * showMessageNotification, so the message goes through the same caching.
     */
    public static void assignPairValue(PushNotification.NotificationBuilder notification, Pair<String, String> conversationKey) {
        index = (counter + 87) % 128;
        notification.text = conversationKey.getSecond();
        notification.tag = decryptString('\ucf1c', 16, 3523).intern();
        showMessageNotification(notification.build());
        index = (counter + 101) % 128;
    }

    /**
     * Logs the throwable at ERROR with one of two fixed messages, chosen by counter parity.
     */
    public static void logException(Throwable t) {
        int step = counter + 87;
        index = step % 128;
        boolean useMessage = false;
        if (step % 2 == 0) {
            useMessage = true;
        }

        if (useMessage) {
            AppLogger.logWriter.log(1, BIPLogSeverity.ERROR, decryptString('\0', 25, 0).intern(), decryptString('\u9042', 82, 11857).intern(), t);
        } else {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, decryptString('\0', 21, 0).intern(), decryptString('\u9042', 34, 3489).intern(), t);
        }
        index = (counter + 69) % 128;
    }

    public static int compareByTimeSecondary(PendingMessage a, PendingMessage b) {
        counter = (index + 37) % 128;
        // Ascending by timestamp. For example, 400 versus 1000 gives a negative result, so a sorts
        // first.
        return Long.compare(a.timestamp, b.timestamp);
    }

    // Decodes a string from charBuffer: each char is XORed with its position times decodeSeed and with the key char
    public static String decryptString(char seed, int length, int startIndex) {
        // startIndex plus length must stay within charBuffer. With seed 0, position 0 is
        // unchanged, because idx * decodeSeed is 0 there.
        index = (counter + 61) % 128;
        char[] result = new char[length];
        for (int idx = 0; idx < length; idx++) {
            counter = (index + 85) % 128;
            result[idx] = (char) (int) (charBuffer[startIndex + idx] ^ idx * decodeSeed ^ seed);
            index = (counter + 53) % 128;
        }
        return new String(result);
    }

    public static void doNothing() {
        int step = index + 61;
        counter = step % 128;
        if (step % 2 != 0) {
            int zero = 57 / 0;
        }
    }





    /**
     * Must run before any decryptString call; any failure is rethrown unchecked through
     * sneakyThrow.
     */
    static void initDecodeTables() {
        try {
            char[] decoded = new char[3695];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(decoded, 0, 3695);
            charBuffer = decoded;
            decodeSeed = -6680817300387059709L;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Wraps loadBitmap(context, meta, message); any throwable is rethrown unchecked.
     */
    public static Optional tryLoad(final Context context, final String meta, final PushNotification message) {
        try {
            int first = counter + 33;
            index = first % 128;
            boolean firstOdd = first % 2 != 0;
            Optional result = loadBitmap(context, meta, message);
            if (firstOdd) {
                int trap = 55 / 0;
            }
            int second = counter + 123;
            index = second % 128;
            if (second % 2 != 0) {
                int trap = 52 / 0;
                return result;
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static RuntimeException rethrow$(Throwable thrown) {
        return sneakyThrow(thrown);
    }

    final int super$hashCode() {
        return super.hashCode();
    }

    final int superHashCode() {
        return super.hashCode();
    }

    /** The chat's own name for its contact when it has one, else the name the message brought. */
    private static String resolveTitle(String jid, String name, Context context, UserEntity user) {
        return user != null && !TextUtils.isEmpty(user.getAlias()) ? user.getAlias() : name;
    }

    /** Nothing in the tree tells which chats are ignored: none is. */
    private static boolean isIgnoredChat(String jid) {
        return false;
    }

    /** Nothing in the tree tells what counts as handled recently: nothing does. */
    private static boolean isRecentlyHandled(Context context, String jid, UserEntity user) {
        return false;
    }

    /** Nothing in the tree tells when a pending notification holds a new one back: never. */
    private static boolean hasPendingNotification(Context context, String jid) {
        return false;
    }

    /** A message id is new until its notification has been shown once. */
    private static boolean isNewMessage(String messageId) {
        return canShowThisMessageNotification(messageId);
    }

    private static boolean isBlocked(String jid) {
        // Blocked here means ContactRepository reports the jid as restricted.
        return ContactRepository.isRestricted(jid);
    }

    private boolean isMuted(Context context, String jid) {
        // The first matching kind decides: group mute, then service-account mute, then one-to-one
        // mute.
        if (ChannelChecks.isGroup(jid)) {
            return isMutedGroupPn(context, jid);
        }
        if (ChannelChecks.isServiceAccount(jid)) {
            return isMutedServicePn(context, jid);
        }
        return isMutedOneToOnePn(context, jid);
    }

    /** The chat is open on screen, so its messages need no notification. */
    private static boolean isChatOpen(Context context, String jid, boolean wasOnline) {
        return isOnActiveChatScreen(context, jid);
    }

    /** Sound (the default notification sound) when enabled, and the 500 ms vibration pattern. */
    private static void applyAlertEffects(NotificationCompat.Builder builder, Context context, boolean soundEnabled) {
        if (soundEnabled) {
            builder.setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION));
        }
        // Vibration is set even when sound is off.
        builder.setVibrate(new long[]{500, 500, 500});
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    // The local notifications (LocalNotificationHandler fills these in; a push-only handler shows none of them).

    public void buildTargetedNotification(Context context, unnamed.TargetedPn targetedPn) {
    }

    public void cancelTargetedNotifications(Context context) {
    }

    public void buildGroupJoinNotification(Context context, String from, String to, String groupName, boolean status, String pid) {
    }

    public void buildMessageNotification(Context context, String groupJid, String companionJid, int messageType, String text,
                                         boolean isDestructive, boolean isInForeground, String pid, String arg1, String arg2) {
    }

    public void buildLocalCallNotification(Context context, String groupJid, String companionJid, int messageType) {
    }

    public void buildCurrentCallNotification(org.linphone.core.LinphoneCall currentCall, Context context) {
    }

    public void buildLocalMultipartyCallNotification(Context context, String groupJid, String companionJid) {
    }

    public void buildCurrentMultipartyCallNotification(Context context, String groupJid) {
    }

    public void buildBipPhoneIncompleteSetupNotification(Context context) {
    }

    /** Posts a notification with this title and text; a tap starts the intent. */
    protected void generateNotification(Context context, String title, String text, Intent intent, int id, Uri sound) {
        // Alerting is on exactly when a sound Uri is given. Title fills both the title and
        // group-title slots, and there is no message id or jid.
        showNotification(new PushNotification.NotificationBuilder(sound != null, context, title, text, null, intent, id, title, null).build());
    }

    /** Posts a notification (ticker and title, text, summary); a tap starts the intent. */
    protected void generateInboxStyleNotification(boolean alerting, Context context, String ticker, String text, String summary,
                                                  Intent intent, int id, Uri sound, String title, boolean autoCancel) {
        // title fills both title slots and text the body. autoCancel is set on the built
        // notification before showNotification reads it.
        PushNotification notification = new PushNotification.NotificationBuilder(alerting, context, title, text, null, intent, id,
                title, null).build();
        notification.autoCancel = autoCancel;
        showNotification(notification);
    }

    /** The text of a local push: its localization key's string (by resource name) formatted with its arguments, else the key. */
    private static String localText(Context context, ApsAlertResponseBean alert) {
        // getIdentifier returns 0 for a key with no string resource, and the raw key is then
        // returned as the text.
        int res = context.getResources().getIdentifier(alert.localizationKey, "string", context.getPackageName());
        Object[] args = alert.localizationArgs == null ? new Object[0] : alert.localizationArgs.toArray();
        return res != 0 ? context.getString(res, args) : alert.localizationKey;
    }

    /** Posts a local push for its chat (pn.jid, a group's sender after "/"): the sender as title, the localized text. */
    private void postLocalPush(PushMessageResponseBean pn, Context context, boolean alerting, int id) {
        // The title is the first localization argument, or the bare jid when there is none. The
        // transaction id fills the message-id slot, and the tap opens the chat.
        String jid = getBareJID(pn.jid);
        String title = pn.aps.alert.localizationArgs == null || pn.aps.alert.localizationArgs.isEmpty() ? jid
                : pn.aps.alert.localizationArgs.get(0);
        Intent open = com.sysabex.bip.ui.chat.ChatHelper.createIntent(context, jid);
        showNotification(new PushNotification.NotificationBuilder(alerting, context, title, localText(context, pn.aps.alert),
                pn.txnId, open, id, title, jid).build());
    }

    protected void buildGroupJoinNotification(PushMessageResponseBean pn, Context context, Uri sound) {
        postLocalPush(pn, context, sound != null, getBareJID(pn.jid).hashCode());
    }

    protected void buildMessageNotification(PushMessageResponseBean pn, Context context, Uri sound, boolean isSound) {
        postLocalPush(pn, context, isSound && sound != null, getBareJID(pn.jid).hashCode());
    }

    protected void buildCallNotification(PushMessageResponseBean pn, Context context, Uri sound) {
        // Ids differ by prefix: chats use the hash of the bare jid, calls "call" plus the jid, and
        // group calls "multiparty" plus the jid. So a contact's call and chat notifications don't
        // replace each other.
        postLocalPush(pn, context, sound != null, ("call" + getBareJID(pn.jid)).hashCode());
    }

    protected void buildMultipartyCallNotification(PushMessageResponseBean pn, Context context) {
        // Group call pushes always alert.
        postLocalPush(pn, context, true, ("multiparty" + getBareJID(pn.jid)).hashCode());
    }

    /** The ongoing group call's notification: a tap opens the group's chat. */
    protected void generateMultipartyCallNotification(Context context, String groupJid) {
        // The group's name is the title when found; otherwise the group jid is used.
        String name = unnamed.BroadcastSmsHelper.getGroupName(context, groupJid);
        generateNotification(context, name != null ? name : groupJid, groupJid,
                com.sysabex.bip.ui.chat.ChatHelper.createIntent(context, groupJid), ("multiparty" + groupJid).hashCode(), null);
    }

    /** The call in progress: the other party's name and the call's state. */
    protected void generateCallNotification(Context context, String name, String callState) {
        // A fixed id, so each update of the call state replaces the previous notification.
        generateNotification(context, name, callState, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                "CURRENT_CALL".hashCode(), null);
    }
}
