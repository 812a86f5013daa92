/*
 * Parses a push payload from JSON, adds a user, group or service domain to its jid when none is
 * present, and then acts on the notification type. Message pushes bind the chat service and poll
 * its connection state with retries. Once the state is ONLINE or PUSH_FETCH, the sender's messages
 * are loaded into the cache. Otherwise an unreceived-messages notification is shown unless the
 * chat is muted, and a push-fetch scheduler is started. Call pushes set CallManager flags and
 * start VoipService, OSS pushes may start the log upload service, and REGISTERED pushes start the
 * chat service.
 */
package com.sysabex.bip.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.fts.RemoteLogSenderService;
import com.sysabex.bip.push.type.MessageType;
import com.sysabex.bip.push.type.NotificationType;
import com.sysabex.bip.util.ConnectionState;
import com.sysabex.bip.voip.VoipService;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.xmpp.ChatService;
import com.sysabex.entities.Sql.GroupEntity;
import com.sysabex.entities.Sql.UserEntity;

import java.util.regex.Pattern;

import unnamed.BroadcastSmsHelper;
import unnamed.CallAudioSettings;
import unnamed.ChatService2;
import com.sysabex.bip.xmpp.ChatServiceHelper;
import unnamed.ChatServiceStarter;
import unnamed.ContactNameUtils;
import unnamed.CoreManager;
import unnamed.DomainConfig;
import common.Logger;
import unnamed.RetryWithDelay;
import unnamed.UserEntityHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class RemoteNotificationHandler extends OfflineMessageHandler {

    private static final String TAG = "RemoteNotificationHandler";

    /**
     * Derived from the hash of a fixed string, and String.hashCode is specified by the language,
     * so the id is the same on every run and cancelGenericNotification can target it at any time.
     */
    private static final int GENERIC_NOTIFICATION_ID = "GENERICPN".hashCode();

    private final Gson gson;


    public RemoteNotificationHandler() {
        super();
        this.gson = new Gson();
    }

    /**
     * Static so callers can clear the generic notification without a handler instance; it removes
     * only the notification with GENERIC_NOTIFICATION_ID.
     */
    public static void cancelGenericNotification(Context ctx) {
        NotificationManagerCompat.from(ctx).cancel(GENERIC_NOTIFICATION_ID);
    }

    /**
     * Servisin baglanması için bekle
     * ONLINE ya da PUSH_FETCH durumuna gelene kadar tekrar dene
     */
    private Observable<Boolean> getEstablishXmppConnectionState(ChatService2 chatService) {

        // Each subscription reads the state once: ONLINE or PUSH_FETCH emits true and completes,
        // and any other state is turned into an error. retryWhen resubscribes under
        // RetryWithDelay's policy, so the check repeats and the subscriber sees onError only once
        // that policy stops retrying. An exception from the service getters takes the same error
        // path.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> o) throws Exception {
                try {
                    boolean isAuth = chatService.isAuthenticated();
                    ConnectionState state = chatService.getConnectionState();
                    Logger.info(TAG, "connection state = " + state.toString() + ", isAuth = " + String.valueOf(isAuth));
                    if (state == ConnectionState.ONLINE || state == ConnectionState.PUSH_FETCH) {
                        o.onNext(true);
                        o.onComplete();
                    } else {
                        throw new IllegalAccessException("Not established");
                    }
                } catch (Exception e) {
                    o.onError(e);
                }
            }
        }).retryWhen(new RetryWithDelay(10, 1000));
    }

    /**
     * Binds the chat service and runs the state check on an io thread, delivering the result on
     * the main thread. Both outcomes unbind, so the binding lasts only as long as one push is
     * being handled.
     */
    private void handleMessageUseXmppConnectionState(final Context context, final PushMessageResponseBean messageResponseBean) {
        Logger.info(TAG, "handle message use xmpp connection state");

        // service connection open et
        // bind serviceden sonra xmpp baglantı durumunu al
        //    handle message if xmpp connection established
        //    handle message if xmpp connection not established
        //    service connectionı kapat

        final ChatServiceHelper chatServiceHelper = new ChatServiceHelper(context, new ChatServiceHelper.Callback() {
            @Override
            public void onServiceConnected(final ChatServiceHelper chatServiceHelper, ChatService2 chatService) {
                getEstablishXmppConnectionState(chatService)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<Boolean>() {
                            // Left empty because onNext, which the source emits just before
                            // completing, has already handled the message and unbound.
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                handleMessageIfXmppConnectionNotEstablished(context, messageResponseBean);
                                chatServiceHelper.unbind();
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                handleMessageIfXmppConnectionEstablished(context, messageResponseBean);
                                chatServiceHelper.unbind();
                            }
                        });
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        });

        // Set before bind() so it is already in effect when the binding is made.
        chatServiceHelper.setAutoConnect(true);
        chatServiceHelper.bind();
    }



    private void handleMessageIfXmppConnectionEstablished(final Context context, final PushMessageResponseBean messageResponseBean) {
        Logger.info(TAG, "handleMessageIfXmppConnectionEstablished");

        // The chat service is started only while CallAudioSettings reports disabled; the cache
        // load below runs either way.
        if (!CallAudioSettings.getInstance().isEnabled()) {
            ChatServiceStarter.start(context);
        }
        loadMessagesIntoCache(context, getBareJID(messageResponseBean.jid), false);

    }

    /**
     * Returns false for CONFIG messages and for muted chats. The jid is looked up both as a group
     * and as a user. A group counts as muted when push-to-talk is enabled and its push-to-talk is
     * muted, or when BroadcastSmsHelper.isMuted accepts its muted-till server timestamp. A user
     * counts as muted by UserEntityHelper.isMuted on its own timestamp. A jid found as neither is
     * allowed.
     */
    private boolean isAllowedShowUnreceivedMessagesNotification(final Context context, final PushMessageResponseBean messageResponseBean) {
        if (MessageType.CONFIG.equals(messageResponseBean.messageType)) {
            Logger.info(TAG, "skip config message");
            return false;
        }

        final String jid = getBareJID(messageResponseBean.jid);

        // Field names passed to the lookups: the group check needs the two push-to-talk flags plus
        // muted_till, and the user check needs only muted_till.
        String[] mutedTillString = new String[]{"is_ptt_enabled", "is_group_ptt_muted", "muted_till",};
        GroupEntity groupEntity = BroadcastSmsHelper.getGroup(context, jid, mutedTillString);
        UserEntity userEntity = UserEntityHelper.getUser(context, jid, new String[]{"muted_till"});
        if (groupEntity != null) {
            long groupMutedTillSeverTs = groupEntity.getMutedTillServerTs();
            if ((groupEntity.isPttEnabled() && groupEntity.isGroupPttMuted()) ||
                    BroadcastSmsHelper.isMuted(context, groupMutedTillSeverTs)) {
                Logger.info(TAG, "group: " + jid + " is muted");
                return false;
            }
        }
        if (userEntity != null && UserEntityHelper.isMuted(context, userEntity.getMutedTillServerTs())) {
            Logger.info(TAG, "one to one : " + jid + " is muted");
            return false;
        }
        return true;
    }

    private void handleMessageIfXmppConnectionNotEstablished(final Context context, final PushMessageResponseBean messageResponseBean) {
        Logger.info(TAG, "handleMessageIfXmppConnectionNotEstablished");

        // The counter is set to 1, not incremented, and existing unread-message notifications are
        // cleared before the unreceived-messages notification may be shown.
        setUnreceivedMessagesCounter(1);
        cancelAllUnreadMsgNotifications(context);

        if(isAllowedShowUnreceivedMessagesNotification(context, messageResponseBean)) {
            showUnreceivedMessagesNotification(context, true);
        }
        // Runs even when the chat is muted, so muting hides only the notification, not the fetch.
        startTryPushFetchScheduler(context);
    }

    public void handleMessage(String content, Context applicationContext) {
        try {

            // Gson fills fields by name, and any field absent from the JSON stays null, which the
            // jid check below allows for.
            final PushMessageResponseBean messageResponseBean = gson.fromJson(content, PushMessageResponseBean.class);

            Logger.info(TAG, "handle FCM Message" + " jid:{" + messageResponseBean.jid + "}" +
                    " txnLast:{" + messageResponseBean.txnId + "}" +
                    " type:{" + messageResponseBean.notificationType + "}");

            // Runs only when the jid contains none of the three configured domains. A jid with a
            // slash gets the group domain inserted before the resource, so "abc/xyz" becomes "abc"
            // + group domain + "/xyz". Otherwise a non-empty serviceId selects the service domain,
            // and any other jid gets the user domain appended.
            if (messageResponseBean.jid != null && (!messageResponseBean.jid.contains(DomainConfig.getInstance().getUserDomain()) &&
                    !messageResponseBean.jid.contains(DomainConfig.getInstance().getGroupDomain()) && !messageResponseBean.jid.contains(DomainConfig.getInstance().getServiceDomain()))) {
                if (messageResponseBean.jid.contains("/")) {
                    String[] pttJid = messageResponseBean.jid.split(Pattern.quote("/"));
                    messageResponseBean.jid = pttJid[0] + DomainConfig.getInstance().getGroupDomain() + "/" + pttJid[1];
                } else if (!ContactNameUtils.isEmpty(messageResponseBean.serviceId)) {
                    messageResponseBean.jid = messageResponseBean.jid + DomainConfig.getInstance().getServiceDomain();
                } else {
                    messageResponseBean.jid = messageResponseBean.jid + DomainConfig.getInstance().getUserDomain();
                }
            }

            // GROUP_JOIN and GENERIC pushes are only parsed and logged. A type that matches none
            // of the four branches below is ignored in the same way.
            if (!NotificationType.GROUP_JOIN.equals(messageResponseBean.notificationType) &&
                    !NotificationType.GENERIC.equals(messageResponseBean.notificationType)) {
                if (NotificationType.MESSAGE.equals(messageResponseBean.notificationType)) {
                    handleMessageUseXmppConnectionState(applicationContext, messageResponseBean);
                } else if (NotificationType.REGISTERED.equals(messageResponseBean.notificationType)) {
                    if (!CallAudioSettings.getInstance().isEnabled()) {
                        ChatServiceStarter.start(applicationContext);
                    }
                } else if (NotificationType.OSS.equals(messageResponseBean.notificationType)) {
                    onOSSNotification(messageResponseBean, applicationContext);
                } else if (NotificationType.CALL.equals(messageResponseBean.notificationType)) {

                    // The flag is set before the registration check, which only chooses the log
                    // line; both branches go on to start VoipService.
                    CallManager.callPushReceived = true;

                    if (!CoreManager.getInstance().isSipRegistered()) {
                        Logger.info(TAG, "handleMessage=>Service is running but sip registration NOK. PN received, registering...");
                    } else {
                        Logger.info(TAG, "handleMessage=>Service is running, sip registration OK. PN received, registering...");
                    }
                    // A push during a call only marks a re-registration for after the call;
                    // VoipService is still started below.
                    if (CallManager.isInCall()) {
                        Logger.info(TAG, "handleMessage=>Service is running. PN received during call, client will unregister and register.");
                        CallManager.reRegisterAfterCall = true;
                    }
                    Logger.info("VoipService", "REmoteNotificationHAndler::handleMEssage, startvoipService");
                    // Started with the application instance from BipApplication rather than the
                    // context passed in.
                    BipApplication.getInstance().startService(new Intent(BipApplication.getInstance(), VoipService.class));
                }
            }
        } catch (JsonSyntaxException e) {
            // On malformed JSON the content is parsed again as the generic bean and only its jid
            // is logged; no notification type is acted on.
            GenericPushMessageResponseBean messageResponseBean = gson.fromJson(content, GenericPushMessageResponseBean.class);
            Logger.log(new StringBuilder("handleMessage generic pn(json,context)")
                    .append("'message.jid:").append(messageResponseBean.jid)
                    .append("'"));
        }

        // Runs after both the normal and the fallback path, recording that a push arrived while
        // the chat service was not connected.
        if (!ChatService.isConnected()) {
            CallManager.pushReceivedWhileOffline = true;
        }
    }

    private void onOSSNotification(PushMessageResponseBean messageResponseBean, Context context) {
        // Only UPLOAD_LOGS acts on an OSS push; other message types are ignored.
        if (MessageType.UPLOAD_LOGS.equals(messageResponseBean.messageType)) {
            RemoteLogSenderService.start(context);
        }
    }
}
