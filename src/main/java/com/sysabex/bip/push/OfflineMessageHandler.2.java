package com.sysabex.bip.push;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import com.google.common.base.Optional;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.activities.DummyNotificationActivity;
import com.sysabex.bip.xmpp.MessageActionsReceiver;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Sql.BaseInfoEntity;

import io.reactivex.internal.functions.Functions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import o.ShowNotificationAction;
import o.PlaybackCallbacks;
import o.ErrorLogAction;
import o.LoadMessageBitmap;
import o.ApplyBitmapAction;
import o.PushFetchTask;
import o.ThemeColorResolver;
import o.AppLogger;
import unnamed.ImageLoader;
import o.BasePushHandler;
import o.PushNotification;
import o.MessageOrder;
import o.GroupHelper;
import o.ChatTypes;
import o.CallPolicy;
import o.SchedulerComposer;
import o.PendingMessage;
import o.ChannelChecks;
import o.ChannelContext;
import o.ChannelSettings;
import o.JidUtils;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import o.RemoteInput;

import org.linphone.core.Call;

/**
 * Builds and posts chat message notifications from push data. Pending messages are kept in static
 * maps keyed by notification id, so every push with the same id adds to one conversation
 * notification.
 */
public class OfflineMessageHandler extends BasePushHandler {

    static int counter = 1;
    private static long decodeSeed;
    private static final int MAX_PENDING;
    private static final ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> pendingMessagesById;
    private static final ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> activeBySlot;
    public static final int channelId;
    private static final HashSet<Integer> notifiedIds;
    static int index;
    final HashMap<String, Long> lastMessageTimes;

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
        // A push without a time is stamped with the current time and logged as a warning. The
        // stamp decides where the message falls in the time-ordered list below.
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

        // Channel, sound and flags come from per-chat settings. A flags value of -1 means unset:
        // vibration and high priority then stay off.
        ChannelSettings spec = new ChannelContext(ctx).getChannelSettings(jid, getChannelType(push));

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(ctx, spec.channel)
                        .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                ? R.drawable.b2_chat_notification_material
                                : R.drawable.b2_chat_notification_bip)
                        .setContentTitle(chatName)
                        .setContentText((CharSequence) messageText)
                        .ι((CharSequence) extra);

        // The request code is notifId, so each notification id keeps its own content intent. A
        // repeat push for the same id replaces the extras through FLAG_UPDATE_CURRENT.
        builder.setContentIntent(PendingIntent.getActivity(
                ctx, notifId, baseIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        int step;
        boolean suppressExtras;
        // Id 7002 is the ongoing call notification. It stays pinned and is not auto-cancelled, and
        // it skips the sound, vibration and message-list handling further down.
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
                    // Backdates "when" by the call duration so the chronometer shows elapsed call
                    // time. For example, a 90 s call gives now minus 90,000 ms, which displays as
                    // 1:30.
                    builder.setUsesChronometer(true);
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
        // Only the call notification (7002) stays after the user taps it. Every other id is
        // auto-cancelled.
        builder.setAutoCancel(suppressExtras);
        // Notification light: 500 ms on, 500 ms off, in the theme blue.
        builder.setLights(ThemeColorResolver.resolveColor(R.attr.staticColorBlue), 500, 500);

        Observable bigPic = null;
        Observable avatarObservable = null;

        if (notifId != 7002) {
            AudioManager am = (AudioManager) ctx.getSystemService(decryptString('\0', 5, 574).intern());
            // A pattern of {1} waits 1 ms and never vibrates. It is used for silent ringer mode
            // and, below, when the channel disallows vibration or music is playing.
            if (am == null || am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                builder.setVibrate(new long[]{1});
            } else {
                boolean vibrationOff = false;
                if (CallPolicy.isEnabled()) {
                    boolean vibrationAllowed = false;
                    int chanFlags = spec.flags;
                    if (chanFlags != -1) {
                        step = index + 117;
                        counter = step % 128;
                        // Bit 1 of the channel flags allows vibration.
                        vibrationAllowed = (chanFlags & 1) != 0;
                    }
                    vibrationOff = !vibrationAllowed;
                }
                if (vibrationOff) {
                    builder.setVibrate(new long[]{1});
                } else if (!am.isMusicActive()) {
                    // Wait 500 ms, vibrate 500 ms, wait 500 ms. It is applied only when the push
                    // asks for sound. Otherwise no pattern is set here.
                    long[] vibe = new long[]{500, 500, 500};
                    if (sound) {
                        builder.setVibrate(vibe);
                    }
                } else {
                    builder.setVibrate(new long[]{1});
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && ChannelChecks.isGroupChat(jid)) {
                builder.ι(jid);
                if (!sound) {
                    builder.і(1);
                }
            }

            if (sound && spec.soundUri != null && am != null) {
                step = counter + 11;
                index = step % 128;
                // Sound is skipped while music is playing so the message tone does not cut into
                // playback.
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
                        // On KitKat the tone is played directly through MediaPlayer instead of the
                        // notification sound. PlaybackCallbacks.RELEASE runs when playback
                        // completes.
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
            // Messages that arrive without text get fallback text looked up by message id before
            // they are stored, so every stored entry has text to list.
            if (TextUtils.isEmpty(pm.text)) {
                pm.text = getMessageText(ctx, pm.messageId);
            }
            // Both maps are keyed by message id, so a repeated id replaces its entry instead of
            // adding one.
            pending.put(pm.messageId, pm);
            pendingByName.put(pm.messageId, pm);

            // Limit number of stored pending messages
            List<PendingMessage> pendingList = new ArrayList<>(pendingByName.values());
            // Sorted oldest first by time, so index 0 is the entry evicted when the list grows
            // past 25.
            Collections.sort(pendingList, MessageOrder.BY_TIME);
            // Only activeBySlot and the local list are trimmed. pendingMessagesById keeps every
            // message. For example, after 30 distinct messages on one id, the list shows 25 while
            // totalPending is 30.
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

            // The count shown on the notification comes from the untrimmed map, not from the
            // trimmed list.
            int totalPending = pendingMessagesById.get(notifId).size();

            // The avatar fetch runs asynchronously and is subscribed only after the first notify
            // call. The text notification therefore appears without waiting on image loading.
            if (!targetChannel && !isOfflineChat) {
                Observable avatarSource = Observable.fromCallable(
                        new PushFetchTask(ctx, jid, push));
                Observable filtered = Observable.wrap(
                        ((ObservableTransformer) ObjectHelper.requireNonNull(
                                new SchedulerComposer(Schedulers.ι()), "composer is null"))
                                .apply(avatarSource));
                Observable avatarLoader = filtered.doOnEach(
                        new ShowNotificationAction(
                                ctx,
                                chatName,
                                forceChannel,
                                pendingList,
                                totalPending,
                                messageText,
                                builder,
                                notifId),
                        Functions.emptyConsumer(),
                        Functions.EMPTY_ACTION,
                        Functions.EMPTY_ACTION);
                ErrorLogAction errorAction = new ErrorLogAction(jid);
                avatarObservable = avatarLoader.doOnEach(
                        Functions.emptyConsumer(),
                        errorAction,
                        Functions.EMPTY_ACTION,
                        Functions.EMPTY_ACTION);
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

            // Android P and later get a messaging style. Older versions get an inbox style plus
            // the big-picture handling below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.ǃ(String.valueOf(totalPending));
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
                builder.ǃ(String.valueOf(totalPending));
                builder.setStyle(buildInboxStyle(
                        ctx,
                        chatName,
                        forceChannel,
                        pendingList,
                        totalPending,
                        messageText));
                if (!forceChannel) {
                    // With more than one listed message, the collapsed text becomes a plural count
                    // such as "3 new messages". Forced-channel notifications keep the latest
                    // message text instead.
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
                    // The big-picture style replaces the inbox style just set. Type 2 uses a fixed
                    // map placeholder. Types 4, 6, 33 and 55 load the message image
                    // asynchronously, except for offline chats.
                    switch (lastPm.type) {
                        case 2: {
                            NotificationCompat.BigPictureStyle bigPicStyle =
                                    new NotificationCompat.BigPictureStyle();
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
                                                new SchedulerComposer(Schedulers.ι()), "composer is null"))
                                                .apply(bmpSrc));
                                bigPic = filteredBmpSrc.doOnEach(
                                        new ApplyBitmapAction(
                                                bigPicStyle,
                                                builder,
                                                notifId,
                                                ctx),
                                        Functions.emptyConsumer(),
                                        Functions.EMPTY_ACTION,
                                        Functions.EMPTY_ACTION);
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

        boolean showCallAction = false;
        if (jid != null) {
            boolean groupCallRestricted = false;
            // In groups where only admins may send messages, a non-admin user gets no reply
            // action.
            if (ChannelChecks.isGroupChat(jid)) {
                step = counter + 19;
                index = step % 128;
                String[] fields = new String[]{
                        decryptString('\uf175', 17, 1965).intern(),
                        decryptString('\u9ad0', 15, 1982).intern()
                };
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
            // Offline chats, channels and read-only chats never get the reply action.
            if (!groupCallRestricted && !ChannelChecks.isOfflineChat(jid) && !ChatTypes.isChannel(jid)) {
                step = counter + 45;
                index = step % 128;
                showCallAction = !ChatTypes.isReadOnly(jid);
            }
        }

        if (showCallAction) {
            boolean useMessageApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            // From Android N, replies are typed inline through a RemoteInput and delivered to
            // MessageActionsReceiver. Older versions open DummyNotificationActivity instead.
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
                // The reply, mark-as-read and delete broadcasts all use notifId as request code.
                // They stay separate PendingIntents only because their actions differ, since
                // extras do not count when Android matches PendingIntents.
                PendingIntent pi = PendingIntent.getBroadcast(
                        ctx,
                        notifId,
                        message,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                String title = ctx.getString(R.string.multiparty_call_message);
                RemoteInput.Builder inputBuilder = new RemoteInput.Builder(
                        decryptString('\0', 24, 1704).intern());
                inputBuilder.Ι = title;
                RemoteInput replyInput = new RemoteInput(
                        inputBuilder.ǃ,
                        inputBuilder.Ι,
                        inputBuilder.ı,
                        inputBuilder.ι,
                        inputBuilder.ɩ);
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
        // Mark-as-read uses the same chat checks as reply but has no group-admin check. It can
        // therefore show in a group where reply is withheld.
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
        if (spec.flags != -1) {
            step = counter + 53;
            index = step % 128;
            // Bit 2 of the channel flags selects priority 2 (max). Without it, and when the flags
            // are unset, priority is -1 (low).
            highPriority = (spec.flags & 2) != 0;
        }
        builder.setPriority(highPriority ? 2 : -1);

        Intent deleteIntent = new Intent(ctx, MessageActionsReceiver.class);
        deleteIntent.setAction(decryptString('\0', 22, 1943).intern());
        deleteIntent.putExtra(decryptString('\0', 21, 1037).intern(), notifId);
        // FLAG_CANCEL_CURRENT drops any earlier delete intent for this id before a new one is
        // created.
        builder.setDeleteIntent(PendingIntent.getBroadcast(
                ctx,
                notifId,
                deleteIntent,
                PendingIntent.FLAG_CANCEL_CURRENT));

        NotificationManagerCompat.from(ctx).notify(notifId, builder.build());
        // Ids are recorded only after the notification has been posted.
        notifiedIds.add(notifId);

        cause = new StringBuilder()
                .append(decryptString('\0', 24, 550).intern())
                .append(System.currentTimeMillis())
                .append(decryptString('\uc279', 20, 1797).intern())
                .append(notifId)
                .toString();
        AppLogger.writer.write(0, BIPLogSeverity.INFO, TAG, cause, null);

        // Image work starts only after notify, and it receives the same builder and notifId as the
        // posted notification.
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
            // Avatar load failures are logged as warnings and turned into an absent Optional
            // instead of being thrown to the caller.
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
}
