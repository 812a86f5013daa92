/*
 * Turns local events such as chat messages, group joins, missed or ongoing calls, targeted pushes
 * and a setup reminder into device notifications. Most entry points first check shared preferences
 * and return early when they forbid a notification. They then fill a PushMessageResponseBean with
 * a jid, a short messageType code, a localization key, ordered localization args and a
 * notificationType, and pass it to a builder method inherited from OfflineMessageHandler. Display
 * names come from the contact, service and broadcast tables, and mute timestamps stored in those
 * rows can suppress a notification. One piece of shared state, a per-group map of the last
 * notification time, limits how often group notifications make a sound and is emptied by a
 * broadcast.
 */
package com.sysabex.bip.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.ui.dialogs.targetedpn.TargetedPNActivity;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.bip.utils.SoundUtils;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.DummyNotificationActivity;
import com.sysabex.entities.Sql.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneCall;

import unnamed.DeviceStateUtils;
import unnamed.BroadcastRegistry;
import unnamed.BroadcastSmsHelper;
import unnamed.CallHistoryManager;
import unnamed.CallUtils;
import o.ContactDbHelper;
import unnamed.ExceptionLogger;
import unnamed.NotificationCanceller;
import unnamed.PreferencesProvider;
import unnamed.PttSession;
import unnamed.ServiceDbHelper;
import unnamed.TargetedPn;
import common.Logger;

/**
 * Overrides notification hooks of OfflineMessageHandler and holds the group sound map plus a flag
 * that keeps the clearing receiver registered only once per instance.
 */
public class LocalNotificationHandler extends OfflineMessageHandler {

    private static final String TAG = "LocalNotificationHandler";
    /**
     * Intent action of the broadcast that empties groupSoundMap, so the next message in every
     * group is again checked with a last time of 0.
     */
    private static final String NOTIFICATION_SOUND_TIME_CLEARD = "NOTIFICATION_SOUND_TIME_CLEARD";
    /**
     * A fixed id derived from a constant string, so cancelTargetedNotifications can cancel what
     * buildTargetedNotification posted; the type 52 message notification below passes the same id.
     */
    private static final int TARGETED_NOTIFICATION_ID = "TARGETED".hashCode();
    /**
     * Maps a group jid to the System.currentTimeMillis() value recorded the last time a group
     * message notification was built for it; it is read only for group chats.
     */
    private final HashMap<String, Long> groupSoundMap = new HashMap<>();
    /**
     * Set before registering so later calls to buildMessageNotification on this instance skip
     * registration.
     */
    private boolean soundTimeClearReceiverRegistered = false;

    @Override
    public void buildTargetedNotification(Context context, TargetedPn targetedPn) {
        final String text = targetedPn.getText();
        final Intent intent = new Intent(context, TargetedPNActivity.class);
        // Needed because the activity may be started from a non-Activity context, which Android
        // only allows with a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        generateNotification(context, targetedPn.getTargetId(), text, intent,
                TARGETED_NOTIFICATION_ID, SoundUtils.getSoundUri(context, SoundUtils.PlaySoundType.PUSH_NOTIFICATION));
        Logger.info("Targeted PN Received : " + targetedPn.getTargetId());
    }

    @Override
    public void cancelTargetedNotifications(Context context) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //noinspection ConstantConditions
        notificationManager.cancel(TARGETED_NOTIFICATION_ID);
    }

    @Override
    public void buildGroupJoinNotification(Context context, String from, String to, String groupName, boolean status, String pid) {
        final SharedPreferences p = PreferencesProvider.getPreferences();

        // The default is true, so when the key has never been written, no notification is built.
        if (p.getBoolean("registeration_profile_cancelled", true)) {//if local PN comes and registration is cancelled don't build notification
            return;
        }

        final boolean isOne2ManyMsgEnabled = p.getBoolean("one_to_one_msg_notificafication", false);

        // Past this point one2Many is known to be true, so for status false the check below
        // depends only on the group and broadcast preference.
        if (!isOne2ManyMsgEnabled) {//if one to many is disabled don't create notification
            return;
        }

        final boolean isInAppNotificationEnabled = p.getBoolean("inapp_notifications", true);
        final boolean isGroupAndBroadcastNotificationEnabled = p.getBoolean("group_user_notification", false);

        // Example: status true with inapp_notifications false returns; status false with
        // group_user_notification false returns; otherwise the bean is built.
        if ((status && !isInAppNotificationEnabled)
                || (!status && (!isGroupAndBroadcastNotificationEnabled || !isOne2ManyMsgEnabled))) {
            return;
        }

        final PushMessageResponseBean pn = new PushMessageResponseBean();
        pn.txnId = pid;
        pn.jid = from;
        pn.filename = null;

        pn.aps = new ApsResponseBean();
        pn.aps.alert = new ApsAlertResponseBean();
        // Args are added in order: requester alias, then the broadcast alias if any, then the
        // group name. For example, alias Ann with no broadcast list and group Team gives [Ann,
        // Team].
        pn.aps.alert.localizationArgs = new ArrayList<>(2);

        // name of requestor
        final UserEntity info = ContactDbHelper.queryContact(context, to, new String[]{"alias"});
        if (info != null) {
            final String alias = info.getAlias();
            pn.aps.alert.localizationArgs.add(alias);
        } else {
            //phone's bare name
            final String alias = getBareAlias(to);
            pn.aps.alert.localizationArgs.add(alias);
        }

        // The broadcast alias of `from` is inserted between requester and group name only when it
        // is non-empty, which shifts the group name to the third position.
        String broadCastList = BroadcastSmsHelper.getBroadcastAlias(context, from);
        if (!TextUtils.isEmpty(broadCastList)) {
            pn.aps.alert.localizationArgs.add(broadCastList);
        }

        pn.messageType = "T";
        pn.aps.alert.localizationKey = "LS_J";
        pn.aps.alert.localizationArgs.add(groupName);

        pn.notificationType = "J";

        // Hands the completed bean to the inherited builder with the in-app notification sound.
        buildGroupJoinNotification(pn, context, SoundUtils.getSoundUri(context, SoundUtils.PlaySoundType.INAPP_NOTIFICATION));
    }

    @Override
    public void buildMessageNotification(Context context, String groupJid, String companionJid, int messageType, String text,
                                         boolean isDestructive, boolean isInForeground, String pid, String arg1, String arg2) {
        Logger.debug(TAG, "build LOCAL PN, MessageNotification jid:" + groupJid + " pid : " + pid);
        final SharedPreferences p = PreferencesProvider.getPreferences();

        // ignores local pns if registration is cancelled.
        final boolean ignoreLocalPns = p.getBoolean("registeration_profile_cancelled", true);

        //for note clear group sound time map
        IntentFilter intentFilter = new IntentFilter(NOTIFICATION_SOUND_TIME_CLEARD);
        // The receiver clears the map kept by this instance, so registering it twice would only
        // add duplicate receivers.
        if (!soundTimeClearReceiverRegistered) {
            soundTimeClearReceiverRegistered = true;
            BroadcastRegistry.getInstance(context).register(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Clearing resets every group's cooldown at once, not just the group that
                    // triggered the broadcast.
                    if (groupSoundMap.size() > 0) {
                        groupSoundMap.clear();
                    }
                }
            }, intentFilter);
        }

        if (ignoreLocalPns) {
            return;
        }

        final PushMessageResponseBean pn = new PushMessageResponseBean();
        pn.jid = groupJid;
        pn.filename = null;
        pn.txnId = pid;

        // Jids are classified by substring: one containing "service." is a service channel and one
        // containing "conference." is a group chat.
        final boolean isServiceMessage = groupJid.contains("service.");
        final boolean isGroupChat = groupJid.contains("conference.");

        pn.aps = new ApsResponseBean();
        pn.aps.alert = new ApsAlertResponseBean();

        final boolean groupUserNot = p.getBoolean("group_user_notification", false);
        final boolean inAppNot = p.getBoolean("inapp_notifications", true);
        final boolean one2ManyMsgNot = p.getBoolean("one_to_one_msg_notificafication", false);
        final boolean inAppMessage = isInForeground;

        if (isGroupChat) {
            // For groups, the notification jid becomes the group jid followed by a slash and the
            // companion's bare alias; getBareJID(pn.jid) later recovers the part used to load the
            // message cache.
            pn.jid = groupJid + "/" + getBareAlias(companionJid);
            pn.aps.alert.localizationArgs = new ArrayList<>(2);
            // In a group, a foreground message needs in-app notifications on, and a background
            // message needs both the group and the one-to-many preference. A refusal also cancels
            // the current notification through NotificationCanceller.
            if ((inAppMessage && !inAppNot) || (!inAppMessage && (!groupUserNot || !one2ManyMsgNot))) {
                NotificationCanceller.cancelNotification(context);
                return;
            }
        } else { // One to one.
            pn.aps.alert.localizationArgs = new ArrayList<>(2);
            // One-to-one chats only need the one-to-many preference in the background and, unlike
            // groups, do not cancel anything when refused.
            if ((inAppMessage && !inAppNot) || (!inAppMessage && !one2ManyMsgNot)) {
                return;
            }
        }

        // sender of the message: the companion in group chats, the chat partner otherwise
        final String selectedJid = isGroupChat ? companionJid : groupJid;

        if (isServiceMessage) {

            // The service jid is quoted with sqlEscapeString before it is put into the selection,
            // so quotes in the jid cannot end the SQL literal.
            Cursor cursor = ServiceDbHelper.queryServices(context, new String[]{"service_name",
                    "service_muted_till_server_ts"}, "service_jid = " + DatabaseUtils.sqlEscapeString(groupJid));

            int mutedTillColumn = cursor.getColumnIndexOrThrow("service_muted_till_server_ts");
            int nameColumn = cursor.getColumnIndexOrThrow("service_name");

            if (cursor.moveToNext()) {
                String alias = cursor.getString(nameColumn);
                long mutedTill = cursor.getLong(mutedTillColumn);
                // The same muted-till timestamp is tested by two helpers; if either reports it
                // muted, the cursor is closed and no notification is built.
                if (BroadcastSmsHelper.isMuted(context, mutedTill)) {
                    cursor.close();
                    return;
                }
                if (ContactDbHelper.isContactMuted(context, mutedTill)) {
                    cursor.close();
                    return;
                }
                // The service name becomes the first localization arg; with no matching row, no
                // name is added.
                pn.aps.alert.localizationArgs.add(alias);
            }

            // arg2 is appended as an extra arg for service messages unless the type is 16.
            if ((arg2 != null && messageType != 16)) {
                pn.aps.alert.localizationArgs.add(arg2);
            }
            cursor.close();

        } else { // One to one or One to Many.

            ContentResolver cr = context.getContentResolver();

            final String selection = "jid = " + DatabaseUtils.sqlEscapeString(String.valueOf(selectedJid));
            // Looks up the sender's alias and mute time; in a group the sender is the companion,
            // otherwise the chat jid itself.
            Cursor cursor = cr.query(ContactDbHelper.CONTACTS.CONTENT_URI, new String[]{"alias", "muted_till"}, selection, null, null);
            final int nameColumn = cursor.getColumnIndexOrThrow("alias");
            final int mutedColumn = cursor.getColumnIndex("muted_till");

            if (cursor.moveToNext()) {//Found user
                String alias = cursor.getString(nameColumn);
                long mutedTill = cursor.getLong(mutedColumn);
                // A muted contact suppresses this notification and also cancels the one already
                // shown through NotificationCanceller.
                if (ContactDbHelper.isContactMuted(context, mutedTill)) {
                    cursor.close();
                    NotificationCanceller.cancelNotification(context);
                    return;
                }

                pn.aps.alert.localizationArgs.add(alias);
            } else {//Unknown user
                final String alias = getBareAlias(selectedJid);
                pn.aps.alert.localizationArgs.add(alias);
            }
            cursor.close();
        }
        //Group Chat
        if (isGroupChat) {
            // For groups, the group name is appended after the sender's name, giving args such as
            // [sender, group].
            final Cursor cursor = BroadcastSmsHelper.queryBroadcasts(context, new String[]{"group_name",
                            "muted_till"}, "group_jid = " + DatabaseUtils.sqlEscapeString(groupJid)
            );
            final int nameColumn = cursor.getColumnIndexOrThrow("group_name");
            final int mutedColumn = cursor.getColumnIndexOrThrow("muted_till");
            if (cursor.moveToNext()) {
                String alias = cursor.getString(nameColumn);
                long mutedTill = cursor.getLong(mutedColumn);
                // A muted group both cancels the shown notification and skips this one, just as a
                // muted contact does.
                if (BroadcastSmsHelper.isMuted(context, mutedTill)) {
                    cursor.close();
                    NotificationCanceller.cancelNotification(context);
                    return;
                }
                pn.aps.alert.localizationArgs.add(alias);
            }
            cursor.close();
        }
        // Destructive messages always get T / LS_TM and add no text, whatever the numeric
        // messageType.
        if (isDestructive) {
            pn.messageType = "T";
            pn.aps.alert.localizationKey = "LS_TM";
        } else {
            // Maps the numeric type to a messageType code and an LS_ key. Types 1, 46 and 54 add
            // the text as an extra arg, and any type not listed returns without a notification.
            switch (messageType) {
                case 8: {
                    pn.messageType = "C";
                    pn.aps.alert.localizationKey = "LS_C";
                    break;
                }
                case 1: {
                    pn.messageType = "T";
                    pn.aps.alert.localizationKey = "LS_T";
                    pn.aps.alert.localizationArgs.add(text);
                    break;
                }
                case 4:
                case 33: {
                    pn.messageType = "P";
                    pn.aps.alert.localizationKey = "LS_P";
                    break;
                }
                case 6: {
                    pn.messageType = "V";
                    pn.aps.alert.localizationKey = "LS_V";
                    break;
                }
                case 5: {
                    pn.messageType = "B";
                    pn.aps.alert.localizationKey = "LS_B";
                    break;
                }
                case 7: {
                    pn.messageType = "A";
                    if (!TextUtils.isEmpty(arg1)) {
                        // Uses the active session's group jid when a PTT session is active,
                        // otherwise the group jid stored on the application object.
                        final String pttGroupJid = PttSession.isActive ? PttSession.activeGroupJid : ((BipApplication) context.getApplicationContext()).getPttGroupJid();

                        if (!isServiceMessage && pttGroupJid != null) {
                            // A PTT message for the stored group is dropped while PTT is not
                            // running for it; every other case with a non-empty arg1 gets LS_PTT,
                            // and an empty arg1 gets LS_A.
                            if (pttGroupJid.equals(groupJid) && !PttSession.isPttRunning(pttGroupJid)) {//Conference, stored ptt group jid is equals to groupJid, but ptt is not running, ignore
                                return;
                            } else {
                                pn.aps.alert.localizationKey = "LS_PTT";
                            }
                        } else {
                            pn.aps.alert.localizationKey = "LS_PTT";
                        }
                    } else {
                        pn.aps.alert.localizationKey = "LS_A";
                    }

                    break;
                }
                case 2: {
                    pn.messageType = "L";
                    pn.aps.alert.localizationKey = "LS_L";
                    break;
                }
                case 43: {
                    pn.messageType = "D";
                    pn.aps.alert.localizationKey = "LS_D";
                    break;
                }
                case 27: {
                    // No missed call notification is built while a call with this bare jid is in
                    // progress.
                    String user = getBareJID(selectedJid);
                    if (CallManager.getInstance().isCallInProgress(context, user)) {
                        // Hide call notification if any call exists with this user.
                        return;
                    }

                    pn.messageType = "MC";
                    pn.aps.alert.localizationKey = "LS_MC";

                    // Updates call history screen
                    context.sendBroadcast(new Intent("CALL_HISTORY_UPDATE_ACTION"));

                    Logger.info(TAG, "buildMessageNotification=>msgType: " + messageType);
                    CallHistoryManager.getInstance().notifyUpdate(context, user);
                    break;
                }
                case 37: {
                    final String user = getBareJID(selectedJid);
                    if (CallManager.getInstance().isCallInProgress(context, user)) {
                        // Hide call notification if any call exists with this user.
                        return;
                    }
                    pn.messageType = "MVC";
                    pn.aps.alert.localizationKey = "LS_MVC";

                    // Updates call history screen
                    context.sendBroadcast(new Intent("CALL_HISTORY_UPDATE_ACTION"));

                    Logger.info(TAG, "buildMessageNotification=>msgType: " + messageType);
                    CallHistoryManager.getInstance().notifyUpdate(context, user);
                    break;
                }
                case 42: {
                    String user = getBareJID(selectedJid);
                    if (CallManager.getInstance().isCallInProgress(context, user)) {
                        // Hide call notification if any call exists with this user.
                        return;
                    }
                    pn.messageType = "MC";
                    pn.aps.alert.localizationKey = "N2A_LS_MC";
                    // Updates call history screen
                    context.sendBroadcast(new Intent("CALL_HISTORY_UPDATE_ACTION"));

                    Logger.info(TAG, "buildMessageNotification=>msgType: " + messageType);
                    CallHistoryManager.getInstance().notifyUpdate(context, user);
                    break;
                }
                // Unlike the other call types, this one skips the history broadcast and the
                // CallHistoryManager update.
                case 44: {
                    String user = getBareJID(selectedJid);
                    if (CallManager.getInstance().isCallInProgress(context, user)) {
                        // Hide call notification if any call exists with this user.
                        return;
                    }
                    pn.messageType = "GCS";
                    pn.aps.alert.localizationKey = "GLS_GCS";
                    Logger.info(TAG, "buildMessageNotification=>msgType: " + messageType);
                    break;
                }
                case 24: {
                    pn.messageType = "M";
                    pn.aps.alert.localizationKey = "LS_M";
                    break;
                }
                case 47: {
                    // arg1 picks the variant, and any value outside the four listed, including
                    // null, returns without a notification.
                    if ("single".equals(arg1)) {
                        pn.messageType = "TMMS";
                        pn.aps.alert.localizationKey = "LS_TMMS";
                    } else if ("multiple".equals(arg1)) {
                        pn.messageType = "TMMM";
                        pn.aps.alert.localizationKey = "LS_TMMM";
                    } else if ("poll".equals(arg1)) {
                        pn.messageType = "TMMP";
                        pn.aps.alert.localizationKey = "LS_TMMP";
                    } else if ("consent-inapp".equals(arg1)) {
                        pn.messageType = "TMMI";
                        pn.aps.alert.localizationKey = "LS_TMMI";
                    } else {
                        return;
                    }
                    break;
                }
                case 48: {
                    pn.messageType = "TMMQR";
                    pn.aps.alert.localizationKey = "LS_TMMQR";
                    break;
                }
                case 49: {
                    pn.messageType = "TMMC";
                    pn.aps.alert.localizationKey = "LS_TMMC";
                    break;
                }
                case 16: {
                    pn.messageType = "S";
                    pn.aps.alert.localizationKey = "LS_S";
                    break;
                }
                case 38: {
                    // Here an unknown or null arg1 falls back to the single variant instead of
                    // dropping the notification.
                    if ("multiple".equals(arg1)) {
                        pn.messageType = "RMMM";
                        pn.aps.alert.localizationKey = "LS_RMMM";
                    } else if ("single".equals(arg1)) {
                        pn.messageType = "RMMS";
                        pn.aps.alert.localizationKey = "LS_RMMS";
                    } else if ("poll".equals(arg1)) {
                        pn.messageType = "RMMP";
                        pn.aps.alert.localizationKey = "LS_RMMP";
                    } else {
                        pn.messageType = "RMMS";
                        pn.aps.alert.localizationKey = "LS_RMMS";
                    }
                    break;
                }
                case 46: {
                    pn.messageType = "ML";
                    pn.aps.alert.localizationKey = "LS_ML";
                    pn.aps.alert.localizationArgs.add(text);
                    break;
                }
                case 35: {
                    pn.messageType = "FM";
                    // arg1 is parsed as an int. For 2, the text before the first '|' in arg2
                    // decides the key; for example, "accepted|x" gives LS_FRRA and "maybe|x" gives
                    // LS_FM_RESPONSE.
                    switch (Integer.parseInt(arg1)) {
                        case 0:
                            pn.aps.alert.localizationKey = "LS_FR";
                            break;
                        case 1:
                            pn.aps.alert.localizationKey = "LS_FCR";
                            break;
                        case 4:
                            pn.aps.alert.localizationKey = "LS_FSR";
                            break;
                        case 2: {
                            final String[] parameters = arg2.split("\\|");
                            final String parameter = parameters[0];
                            if ("accepted".equals(parameter)) {
                                pn.aps.alert.localizationKey = "LS_FRRA";
                            } else if ("rejected".equals(parameter)) {
                                pn.aps.alert.localizationKey = "LS_FRRR";
                            } else {
                                pn.aps.alert.localizationKey = "LS_FM_RESPONSE";
                            }
                            break;
                        }
                    }
                    break;
                }
                case 52: {
                    String formattedText;
                    try {
                        // Formats a string resource with arg1 read as a Double and with arg2; if
                        // arg1 is not a number, the error is logged and the text is left empty.
                        formattedText = String.format(context.getString(2131690889), Double.valueOf(arg1), arg2);
                    } catch (NumberFormatException e) {
                        ExceptionLogger.log(e);
                        formattedText = "";
                    }
                    // This type builds its own notification that opens DummyNotificationActivity
                    // for the companion's bare jid, then returns, so the preview rule, group
                    // prefix and sound cooldown below do not apply.
                    final Intent intent = new Intent(context, DummyNotificationActivity.class);
                    intent.putExtra("EXTRA_WITH_JID", getBareJID(companionJid));
                    // The first localization arg, filled by the name lookup above, is the sender
                    // name given to getSenderAlias.
                    final String senderName = pn.aps.alert.localizationArgs.get(0);
                    generateNotification(context, getSenderAlias(companionJid, senderName, context), formattedText, intent,
                            TARGETED_NOTIFICATION_ID, SoundUtils.getSoundUri(context, SoundUtils.PlaySoundType.P2P_NOTIFICATION));
                    return;
                }
                case 54: {
                    pn.messageType = "R";
                    pn.aps.alert.localizationKey = "LS_R";
                    pn.aps.alert.localizationArgs.add(text);
                    break;
                }
                default:
                    return;// other message types get no local PN
            }
        }

        // When the app is in the background and show_preview is off, the key becomes LS_NP so the
        // text is hidden; LS_MC is exempt. Example: a background LS_T message with previews off
        // turns into LS_NP, and then into GLS_NP in a group.
        if (!(inAppMessage || p.getBoolean("show_preview", false)) && //for show preview option
                !pn.aps.alert.localizationKey.equalsIgnoreCase("LS_MC")) {
            pn.aps.alert.localizationKey = "LS_NP";
        }

        if (isGroupChat) {
            // Group keys get a leading G, so LS_T becomes GLS_T; this runs after the preview rule,
            // which still sees the key without the prefix.
            pn.aps.alert.localizationKey = "G".concat(pn.aps.alert.localizationKey);
        }
        pn.notificationType = "M";
        try {
            Uri soundUri;
            if (inAppMessage) {
                // Buzz messages (code B) use the buzz sound and everything else the notification
                // sound, each in an in-app or push form depending on the foreground flag.
                soundUri = SoundUtils.getSoundUri(context, pn.messageType.equals("B") ? SoundUtils.PlaySoundType.BUZZ_MESSAGE_IN_APP
                        : SoundUtils.PlaySoundType.INAPP_NOTIFICATION);
            } else {
                soundUri = SoundUtils.getSoundUri(context, pn.messageType.equals("B") ? SoundUtils.PlaySoundType.BUZZ_MESSAGE_PN
                        : SoundUtils.PlaySoundType.PUSH_NOTIFICATION);
            }

            long lastTime = 0;
            boolean isSound = true;
            // For groups, sound is allowed only if hasCooldownElapsed accepts the time of the last
            // notification for the group, or 0 when there is none; all other chats always get
            // sound.
            if (isGroupChat && groupSoundMap != null) {
                if (groupSoundMap.containsKey(groupJid)) {
                    lastTime = groupSoundMap.get(groupJid);
                }
                isSound = SoundUtils.hasCooldownElapsed(lastTime);

                // The time is recorded even when the notification is silent, so the cooldown runs
                // from the newest message and not from the last sound played.
                groupSoundMap.put(groupJid, System.currentTimeMillis());
            }
            // Loads the conversation's messages into the cache before the notification is built
            // from them.
            loadMessagesIntoCache(context, getBareJID(pn.jid), true);
            buildMessageNotification(pn, context, soundUri, isSound);
        } catch (Exception e) {
            Logger.error(new StringBuilder("buildMessageNotification(...,groupJid:" + groupJid + ",companionJid:" + companionJid + ")"), e);
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void buildLocalCallNotification(Context context, String groupJid, String companionJid, int messageType) {
        Logger.info(TAG, "buildLocalCallNotification");
        final SharedPreferences p = PreferencesProvider.getPreferences();
        if (p.getBoolean("registeration_profile_cancelled", true)) {
            return;
        }
        if (!p.getBoolean("call_show_notification", true)) {
            Logger.info(TAG, "CALL_SHOW_NOTIFICATION is disabled, do not generate notif.");
            return;
        }

        final PushMessageResponseBean pn = new PushMessageResponseBean();
        pn.jid = groupJid;
        pn.filename = null;

        final boolean isGroupChat = groupJid.contains("conference.");

        pn.aps = new ApsResponseBean();
        pn.aps.alert = new ApsAlertResponseBean();

        String selectedJid = isGroupChat ? companionJid : groupJid;
        if (isGroupChat) {
            pn.aps.alert.localizationArgs = new ArrayList<>(2);
        } else {
            pn.aps.alert.localizationArgs = new ArrayList<>(2);
        }

        ContentResolver cr = context.getContentResolver();
        final String selection = "jid = " + DatabaseUtils.sqlEscapeString(String.valueOf(selectedJid));
        // Same contact alias lookup as for messages but without a mute check, so muted contacts
        // still get missed call notifications.
        Cursor cursor = cr.query(ContactDbHelper.CONTACTS.CONTENT_URI, new String[]{"alias"}, selection, null, null);
        final int nameColumn = cursor.getColumnIndexOrThrow("alias");
        if (cursor.moveToNext()) {//Found user
            String alias = cursor.getString(nameColumn);

            cursor.close();
            pn.aps.alert.localizationArgs.add(alias);
        } else {//Unknown user
            final String alias = getBareAlias(selectedJid);
            pn.aps.alert.localizationArgs.add(alias);
        }
        cursor.close();

        // The default is MC / LS_MC, and specific types override it: 37 gives MVC / LS_MVC, and
        // 42, 50, 51 and 53 keep MC but use their own keys, for example 50 gives SOL_LS_MC.
        pn.messageType = "MC";
        pn.aps.alert.localizationKey = "LS_MC";
        if (messageType == 37) {
            pn.messageType = "MVC";
            pn.aps.alert.localizationKey = "LS_MVC";
        } else if (messageType == 42) {
            pn.messageType = "MC";
            pn.aps.alert.localizationKey = "N2A_LS_MC";
        } else if (messageType == 50) {
            pn.messageType = "MC";
            pn.aps.alert.localizationKey = "SOL_LS_MC";
        } else if (messageType == 51) {
            pn.messageType = "MC";
            pn.aps.alert.localizationKey = "SEC_NR_LS_MC";
        } else if (messageType == 53) {
            pn.messageType = "MC";
            pn.aps.alert.localizationKey = "SEC_NR_GL_LS_MC";
        }

        // Marked as a call notification and played with the missed call sound.
        pn.notificationType = "C";
        try {
            buildCallNotification(pn, context, SoundUtils.getSoundUri(context, SoundUtils.PlaySoundType.MISSED_CALL_NOTIFICATION));
        } catch (Exception e) {
            Logger.warn(new StringBuilder("buildCallNotification(...,groupJid:" + groupJid + ",companionJid:" + companionJid + ")"));
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void buildCurrentCallNotification(LinphoneCall currentCall, Context context) {
        Logger.info(TAG, "buildCurrentCallNotification");
        if (currentCall == null) {
            return;
        }

        String callState = "";
        // While streams run, video on both sides with the app in the background gets its own text;
        // otherwise it is the in-call text, which an outgoing state of 34 or an incoming state of
        // 42 replaces.
        if (currentCall.getState() == LinphoneCall.State.StreamsRunning) {//If the call is running
            if (currentCall.getRemoteParams() != null) {

                if (currentCall.getCurrentParams().getVideoEnabled() &&
                        currentCall.getRemoteParams().getVideoEnabled() &&
                        !DeviceStateUtils.isAppInForeground(context)) {

                    callState = context.getString(2131690849);
                } else {
                    //In Call
                    callState = context.getString(2131690845);
                    if (currentCall.getDirection() == CallDirection.Outgoing) {
                        if (CallManager.outgoingCallState == 34) {
                            callState = context.getString(2131690847);
                        }
                    } else if (currentCall.getDirection() == CallDirection.Incoming) {
                        if (CallManager.incomingCallState == 42) {
                            callState = context.getString(2131690858);
                        }
                    }
                }
            }
        } else {
            // Before streams run, an outgoing call's text depends on its state (37, 34 or any
            // other). An incoming call's text depends on remote video, the foreground flag and
            // state 42, and stays empty when there are no remote params.
            if (currentCall.getDirection() == CallDirection.Outgoing) {
                if (CallManager.outgoingCallState == 37) {
                    callState = context.getString(2131690866, context.getString(2131689691));
                } else if (CallManager.outgoingCallState == 34) {
                    callState = context.getString(2131690866, context.getString(2131689689));
                } else {
                    callState = context.getString(2131690850);
                }
            } else if (currentCall.getDirection() == CallDirection.Incoming) {
                if (currentCall.getRemoteParams() != null) {
                    if (currentCall.getRemoteParams().getVideoEnabled() && !DeviceStateUtils.isAppInForeground(context)) {
                        callState = context.getString(2131690650, context.getString(2131689691));
                    } else {
                        int inCallState;
                        if (CallManager.incomingCallState == 42) {
                            inCallState = 2131690649;
                        } else {
                            inCallState = 2131690844;
                        }
                        callState = context.getString(inCallState);
                    }
                }
            }
        }

        // The caller name comes from the remote address's jid; without currentCallInfo, no
        // notification is posted, and otherwise getSenderAlias picks between that name and the
        // info's name.
        String name = CallManager.getCallerName(CallUtils.getJid(currentCall.getRemoteAddress()));
        if(CallManager.currentCallInfo == null) {
            Logger.info(TAG, "buildCurrentCallNotification=> info is null, return");
            return;
        }
        generateCallNotification(context, getSenderAlias(name, CallManager.currentCallInfo.getName(), context), callState);
    }

    /**
     * Uses the same default of true as the other entry points, so an unset key suppresses local
     * notifications.
     */
    private boolean ignoreLocalPns() {
        final SharedPreferences p = PreferencesProvider.getPreferences();

        return p.getBoolean("registeration_profile_cancelled", true);
    }

    @Override
    public void buildLocalMultipartyCallNotification(Context context, String groupJid, String companionJid) {
        Logger.info(TAG, "buildLocalMultipartyCallNotification");

        // ignores local pns if registration is cancelled.
        final boolean ignoreLocalPns = ignoreLocalPns();
        if (ignoreLocalPns) {
            return;
        }

        final PushMessageResponseBean pn = new PushMessageResponseBean();
        pn.jid = groupJid;
        pn.filename = null;

        final boolean isGroupChat = groupJid.contains("conference.");

        pn.aps = new ApsResponseBean();
        pn.aps.alert = new ApsAlertResponseBean();

        String selectedJid = isGroupChat ? companionJid : groupJid;
        if (isGroupChat) {
            pn.aps.alert.localizationArgs = new ArrayList<>(2);
        } else {
            pn.aps.alert.localizationArgs = new ArrayList<>(2);
        }

        ContentResolver cr = context.getContentResolver();
        final String selection = "jid = " + DatabaseUtils.sqlEscapeString(String.valueOf(selectedJid));
        Cursor cursor = cr.query(ContactDbHelper.CONTACTS.CONTENT_URI, new String[]{"alias"}, selection, null, null);
        final int nameColumn = cursor.getColumnIndexOrThrow("alias");
        if (cursor.moveToNext()) {//Found user
            String alias = cursor.getString(nameColumn);

            cursor.close();
            pn.aps.alert.localizationArgs.add(alias);
        } else {//Unknown user
            final String alias = getBareAlias(selectedJid);
            pn.aps.alert.localizationArgs.add(alias);
        }
        cursor.close();

        pn.messageType = "GCS";
        pn.aps.alert.localizationKey = "GLS_GCS";

        pn.notificationType = "M";
        try {
            buildMultipartyCallNotification(pn, context);
        } catch (Exception e) {
            Logger.warn(new StringBuilder("buildLocalMultipartyCallNotification(...,groupJid:" + groupJid + ",companionJid:" + companionJid + ")"));
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void buildCurrentMultipartyCallNotification(Context context, String groupJid) {
        Logger.info(TAG, "buildCurrentMultipartyCallNotification");
        generateMultipartyCallNotification(context, groupJid);
    }

    @Override
    public void buildBipPhoneIncompleteSetupNotification(Context context) {
        Logger.info(TAG, "buildBipPhoneIncompleteProfileNotification");

        String contentText = context.getString(2131689772);
        String ticker = context.getString(2131689773);

        final Uri soundUri = SoundUtils.getSoundUri(context, SoundUtils.PlaySoundType.PUSH_NOTIFICATION);
        generateInboxStyleNotification(true, context, ticker, contentText, "", new Intent(context, BiPActivity.class),
                11002, soundUri, ticker, true);
    }
}
