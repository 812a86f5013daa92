/*
 * Acts as an invisible trampoline for notification taps: onCreate reads the current call from the
 * application, finishes itself at once, then routes the intent by its extras or its action.
 * Fragment and chat extras open the main or chat screen, while action strings trigger a callback
 * dial, an app call, a chat, or a multiparty join or dismiss. openChatActivity picks the final
 * screen, letting an incoming or failed call replace the chat, and it also cancels the tapped
 * notification and forwards the multiparty action extra. Both launch paths call
 * CallManager.onActivityLaunched and flag a connection restart when the chat service is offline.
 * Callback actions first cancel the call notification and record a pending callback, then return
 * without dialing when a call already exists.
 */
package com.sysabex.bip.voip.call;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.NotificationManagerCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.OneToOneChatActivity;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.bip.voip.call.activities.CallEndedShowReasonActivity;
import com.sysabex.bip.voip.call.enums.CallOrigin;
import com.sysabex.bip.voip.call.incoming.IncomingCallActivity;
import com.sysabex.bip.voip.call.service.BackToImCallInfoService;
import com.sysabex.bip.xmpp.ChatService;

import org.linphone.core.Call;
import org.linphone.core.Core;

import unnamed.CallAudioSettings;
import unnamed.CallbackDialer;
import unnamed.CallHistoryCallback;
import unnamed.CallNotificationHelper;
import unnamed.CoreManager;
import common.Logger;
import unnamed.MultipartyCallManager;
import com.sysabex.data.util.JidUtils;

/**
 * The public constants are action names and extra keys matched against the launching intent, each
 * value prefixed with the class name; none of them carries state.
 */
public class DummyNotificationActivity extends AppCompatActivity {

    /**
     * Read only in openChatActivity, where a missing value defaults to -1 and -1 means nothing is
     * cancelled; the group id becomes the string tag of the cancel call.
     */
    public final static String EXTRA_NOTIFICATION_ID = "DummyNotificationActivity_EXTRA_NOTIFICATION_ID";
    public final static String EXTRA_NOTIFICATION_GROUP_ID = "DummyNotificationActivity_EXTRA_NOTIFICATION_GROUP_ID";

    /**
     * Callback action family; every variant except APP2NET reads the number from
     * CALL_NOTIFICATION_ACTION_CALLBACKMSISDN and derives the JID from it.
     */
    public final static String CALL_NOTIFICATION_ACTION_CALLBACKAUDIO = "DummyNotificationActivity_CALL_NOTIFICATION_ACTION_CALLBACKAUDIO";
    public final static String CALL_NOTIFICATION_ACTION_CALLBACKAUDIOSECOND = "DummyNotificationActivity_CALL_NOTIFICATION_ACTION_CALLBACKAUDIOSECOND";
    public final static String CALL_NOTIFICATION_ACTION_CALLBACKAUDIOSECONDGLOBAL = "DummyNotificationActivity_CALL_NOTIFICATION_ACTION_CALLBACKAUDIOSECONDGLOBAL";
    public final static String CALL_NOTIFICATION_ACTION_CALLBACKAUDIOFIXED = "DummyNotificationActivity_CALL_NOTIFICATION_ACTION_CALLBACKAUDIOFIXED";
    public final static String CALL_NOTIFICATION_ACTION_CALLBACKAUDIOAPP2NET = "DummyNotificationActivity_CALL_NOTIFICATION_ACTION_CALLBACKAUDIOAPP2NET";
    public final static String CALL_NOTIFICATION_ACTION_CALLBACKVIDEO = "DummyNotificationActivity_CALL_NOTIFICATION_ACTION_CALLBACKVIDEO";
    public final static String CALL_NOTIFICATION_ACTION_MESSAGE = "DummyNotificationActivity_CALL_NOTIFICATION_ACTION_MESSAGE";
    public final static String CALL_NOTIFICATION_ACTION_MESSAGEMSISDN = "DummyNotificationActivity_CALL_NOTIFICATION_ACTION_MESSAGEMSISDN";
    /**
     * These two are extra keys, not actions: MSISDN feeds the dial branches and JID feeds only the
     * APP2NET branch.
     */
    public final static String CALL_NOTIFICATION_ACTION_CALLBACKMSISDN = "DummyNotificationActivity_CALL_NOTIFICATION_ACTION_CALLBACKMSISDN";
    public final static String CALL_NOTIFICATION_ACTION_CALLBACKJID = "DummyNotificationActivity_CALL_NOTIFICATION_ACTION_CALLBACKJID";
    public final static String MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE = "DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE";
    public static final String MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_GROUP_JID = "DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_GROUP_JID";
    public static final String MULTIPARTY_CALL_NOTIFICATION_ACTION_JOIN = "DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_JOIN";
    public final static String MULTIPARTY_CALL_NOTIFICATION_ACTION_JOIN_GROUP_JID = "DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_JOIN_GROUP_JID";
    public static final String MULTIPARTY_CALL_NOTIFICATION_ACTION_DISMISS = "DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_DISMISS";
    public final static String MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_REPLY = "DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_REPLY";
    public final static String MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_REPLY_KEY = "DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_REPLY_KEY";
    public final static String MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_REPLY_TEXT = "DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_REPLY_TEXT";
    /**
     * Put on the incoming intent by the JOIN branch and copied onto the launched activity intent
     * by openChatActivity.
     */
    public final static String EXTRA_MULTIPARTY_CALL_NOTIFICATION_ACTION = "DummyNotificationActivity_EXTRA_MULTIPARTY_CALL_NOTIFICATION_ACTION";

    private static final String TAG = "DummyNotificationActivity";

    /**
     * Captured once in onCreate and read by openChatActivity for its call-state routing.
     */
    private Call currentCall = null;

    /**
     * Casts without a check, so it relies on the manifest application being BipApplication.
     */
    private BipApplication getBipApp() {
        return (BipApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before finish() so the routing below sees the call as it was when the notification
        // was tapped.
        currentCall = getBipApp().getCurrentCall();
        // finish() only schedules the activity to close; the rest of onCreate still runs and the
        // activity never shows content, so the user lands on whatever is started below.
        finish();

        Intent intent = getIntent();

        if (intent != null) {

            // getIntExtra falls back to 1 when the key holds no int; the id is forwarded to
            // BiPActivity only, so it is dropped whenever a call screen replaces that intent.
            if (intent.hasExtra("EXTRA_WITH_FRAGMENT_ID")) {
                int id = intent.getIntExtra("EXTRA_WITH_FRAGMENT_ID", 1);
                Intent activityIntent = new Intent(getApplicationContext(), BiPActivity.class);
                activityIntent.putExtra("EXTRA_WITH_FRAGMENT_ID", id);
                // Maps the call state to a screen: running or updating and all outgoing states go
                // to InCallActivity, IncomingReceived goes to IncomingCallActivity, and Error goes
                // to the end-reason screen only if a reason was recorded; any other state keeps
                // BiPActivity.
                if (CallManager.isInCall()) {
                    if (currentCall != null) {
                        Call.State callState = currentCall.getState();
                        if (callState == Call.State.StreamsRunning ||
                                callState == Call.State.Updating || callState == Call.State.UpdatedByRemote) {
                            activityIntent = new Intent(getApplicationContext(), InCallActivity.class);
                        } else if (callState == Call.State.IncomingReceived) {
                            activityIntent = new Intent(getApplicationContext(), IncomingCallActivity.class);
                        } else if (callState == Call.State.OutgoingInit || callState == Call.State.OutgoingProgress ||
                                callState == Call.State.OutgoingRinging || callState == Call.State.OutgoingEarlyMedia) {
                            activityIntent = new Intent(getApplicationContext(), InCallActivity.class);
                        } else if (callState == Call.State.Error) {
                            if (CallManager.callEndReason != null) {
                                activityIntent = new Intent(getApplicationContext(), CallEndedShowReasonActivity.class);
                            }
                        }
                    }
                } else if (MultipartyCallManager.getInstance().shouldShowMultiparty(this)) {
                    // The multiparty screen is addressed by class name string, and only when no
                    // one-to-one call is active.
                    activityIntent = new Intent().setClassName(getApplicationContext(), "com.sysabex.bip.voip.multiparty.MultipartyCallActivity");
                }
                // Notifies CallManager before the launch, the same order openChatActivity uses.
                CallManager.getInstance().onActivityLaunched(this);
                if (!ChatService.isConnected()) {
                    // Only raises the flag; the reconnection itself is left to CallManager.
                    CallManager.restartConnectionNeeded = true;
                }
                startActivity(activityIntent);

            } else if (intent.hasExtra("EXTRA_WITH_JID")) {
                openChatActivity(intent, intent.getStringExtra("EXTRA_WITH_JID"));
            } else {
                // Each callback branch repeats the same order: read the target, cancel its call
                // notification, record the pending callback, clear the action, check for an
                // existing call, then dial.
                String pendingCallbackMsisdn;
                String pendingCallbackJid;

                if (intent.getAction().equalsIgnoreCase(CALL_NOTIFICATION_ACTION_CALLBACKAUDIO)) {
                    pendingCallbackMsisdn = intent.getStringExtra(CALL_NOTIFICATION_ACTION_CALLBACKMSISDN);
                    pendingCallbackJid = CallManager.getJidFromMsisdn(pendingCallbackMsisdn);
                    // The -1 argument is passed unchanged to the helper in every callback branch.
                    CallNotificationHelper.cancelCallNotification(BipApplication.getAppContext(), pendingCallbackJid, -1);
                    CallManager.setPendingCallback(this, pendingCallbackJid);
                    // Clears the action on this activity's own intent so later reads of
                    // getIntent() no longer see the callback action.
                    intent.setAction(null);
                    Core core = CoreManager.getCore();

                    // Refuses to dial when a core exists and it has a current call, CallManager
                    // holds a pending call, or a multiparty call is in progress; the pending
                    // callback set above stays recorded. With a null core the guard passes.
                    if (core != null && (core.getCurrentCall() != null || CallManager.getInstance().pendingCall != null
                            || MultipartyCallManager.getInstance().isCallInProgress())) {
                        Logger.e(TAG, "there is already a call, return");
                        return;
                    }

                    // Snapshots the configured audio mode before dialing; the video branch does
                    // the same, while the fixed and second-SIM branches do not.
                    CallManager.callAudioMode = CallAudioSettings.getInstance().getAudioMode();

                    // The third argument selects the dial type; the branches pass "audio",
                    // "fixed", "video" or a SIM variant.
                    CallbackDialer.getInstance().dial(this, pendingCallbackMsisdn, "audio");
                } else if (intent.getAction().equalsIgnoreCase(CALL_NOTIFICATION_ACTION_CALLBACKAUDIOAPP2NET)) {
                    // APP2NET receives a JID directly, so no number lookup happens here.
                    pendingCallbackJid = intent.getStringExtra(CALL_NOTIFICATION_ACTION_CALLBACKJID);
                    CallNotificationHelper.cancelCallNotification(BipApplication.getAppContext(), pendingCallbackJid, -1);
                    CallManager.setPendingCallback(this, pendingCallbackJid);
                    intent.setAction(null);
                    Core core = CoreManager.getCore();

                    if (core != null && (core.getCurrentCall() != null || CallManager.getInstance().pendingCall != null
                            || MultipartyCallManager.getInstance().isCallInProgress())) {
                        Logger.e(TAG, "there is already a call, return");
                        return;
                    }

                    CallHistoryCallback callHistoryCallback = new CallHistoryCallback(this);
                    // Starts an in-app call through CallManager with a history callback instead of
                    // going through CallbackDialer.
                    CallManager.getInstance().startCall(pendingCallbackJid, CallOrigin.CALL_HISTORY, callHistoryCallback);
                } else if(intent.getAction().equalsIgnoreCase(CALL_NOTIFICATION_ACTION_CALLBACKAUDIOFIXED)) {
                    pendingCallbackMsisdn = intent.getStringExtra(CALL_NOTIFICATION_ACTION_CALLBACKMSISDN);
                    pendingCallbackJid = CallManager.getJidFromMsisdn(pendingCallbackMsisdn);
                    CallNotificationHelper.cancelCallNotification(BipApplication.getAppContext(), pendingCallbackJid, -1);
                    CallManager.setPendingCallback(this, pendingCallbackJid);
                    intent.setAction(null);
                    Core core = CoreManager.getCore();

                    if (core != null && (core.getCurrentCall() != null || CallManager.getInstance().pendingCall != null
                            || MultipartyCallManager.getInstance().isCallInProgress())) {
                        Logger.e(TAG, "there is already a call, return");
                        return;
                    }

                    CallbackDialer.getInstance().dial(this, pendingCallbackMsisdn, "fixed");
                } else if(intent.getAction().equalsIgnoreCase(CALL_NOTIFICATION_ACTION_CALLBACKAUDIOSECOND) ||
                        intent.getAction().equalsIgnoreCase(CALL_NOTIFICATION_ACTION_CALLBACKAUDIOSECONDGLOBAL)) {
                    pendingCallbackMsisdn = intent.getStringExtra(CALL_NOTIFICATION_ACTION_CALLBACKMSISDN);
                    pendingCallbackJid = CallManager.getJidFromMsisdn(pendingCallbackMsisdn);
                    CallNotificationHelper.cancelCallNotification(BipApplication.getAppContext(), pendingCallbackJid, -1);
                    CallManager.setPendingCallback(this, pendingCallbackJid);
                    intent.setAction(null);
                    Core core = CoreManager.getCore();

                    if (core != null && (core.getCurrentCall() != null || CallManager.getInstance().pendingCall != null
                            || MultipartyCallManager.getInstance().isCallInProgress())) {
                        Logger.e(TAG, "there is already a call, return");
                        return;
                    }

                    String simType = "";
                    if (intent.getAction().equalsIgnoreCase(CALL_NOTIFICATION_ACTION_CALLBACKAUDIOSECOND)) {
                        simType = "second";
                    } else if (intent.getAction().equalsIgnoreCase(CALL_NOTIFICATION_ACTION_CALLBACKAUDIOSECONDGLOBAL)) {
                        simType = "secondglobal";
                    }

                    CallbackDialer.getInstance().dial(this, pendingCallbackMsisdn, simType);

                } else if (intent.getAction().equalsIgnoreCase(CALL_NOTIFICATION_ACTION_CALLBACKVIDEO)) {
                    pendingCallbackMsisdn = intent.getStringExtra(CALL_NOTIFICATION_ACTION_CALLBACKMSISDN);
                    pendingCallbackJid = CallManager.getJidFromMsisdn(pendingCallbackMsisdn);
                    CallNotificationHelper.cancelCallNotification(BipApplication.getAppContext(), pendingCallbackJid, -1);
                    // Records a video callback instead of an audio one; the rest of the branch
                    // mirrors the audio flow.
                    CallManager.setPendingVideoCallback(this, pendingCallbackJid);
                    intent.setAction(null);
                    Core core = CoreManager.getCore();

                    if (core != null && (core.getCurrentCall() != null || CallManager.getInstance().pendingCall != null
                            || MultipartyCallManager.getInstance().isCallInProgress())) {
                        Logger.e(TAG, "there is already a call, return");
                        return;
                    }

                    CallManager.callAudioMode = CallAudioSettings.getInstance().getAudioMode();

                    CallbackDialer.getInstance().dial(this, pendingCallbackMsisdn, "video");
                } else if(intent.getAction().equalsIgnoreCase(CALL_NOTIFICATION_ACTION_MESSAGE)){
                    // Passes a phone number where openChatActivity expects a JID; the
                    // normalization there resolves it when the chat class is one-to-one.
                    String msisdn = intent.getStringExtra(CALL_NOTIFICATION_ACTION_MESSAGEMSISDN);
                    openChatActivity(intent, msisdn);
                } else if (intent.getAction().equalsIgnoreCase(MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE)) {
                    // Starts the multiparty chat before opening the group chat, then removes the
                    // multiparty notification.
                    MultipartyCallManager.getInstance().startMultipartyChat(BipApplication.getAppContext());
                    openChatActivity(intent, intent.getStringExtra(MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_GROUP_JID));
                    MultipartyCallManager.dismissMultipartyNotification(this);
                } else if (intent.getAction().equalsIgnoreCase(MULTIPARTY_CALL_NOTIFICATION_ACTION_DISMISS)) {
                    MultipartyCallManager.dismissMultipartyNotification(this);
                } else if (intent.getAction().equalsIgnoreCase(MULTIPARTY_CALL_NOTIFICATION_ACTION_JOIN)) {
                    Core core = CoreManager.getCore();
                    // Unlike the callback guard, this one ignores an in-progress multiparty call;
                    // a conflict shows a long toast from a string resource and stops.
                    if (core != null && (core.getCurrentCall() != null || CallManager.getInstance().pendingCall != null)) {
                        Logger.e(TAG, "there is already a call, return");
                        Toast.makeText(this, getString(2131690790), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // A join already underway shows the same toast instead of opening the chat
                    // again.
                    if (CallManager.joiningMultiparty) {
                        Toast.makeText(this, getString(2131690790), Toast.LENGTH_LONG).show();
                    } else {
                        MultipartyCallManager.getInstance().startMultipartyChat(BipApplication.getAppContext());
                        // The action is still JOIN when openChatActivity runs, which keeps the
                        // multiparty screen from replacing the chat; it is cleared only
                        // afterwards.
                        intent.putExtra(EXTRA_MULTIPARTY_CALL_NOTIFICATION_ACTION, MULTIPARTY_CALL_NOTIFICATION_ACTION_JOIN);
                        openChatActivity(intent, intent.getStringExtra(MULTIPARTY_CALL_NOTIFICATION_ACTION_JOIN_GROUP_JID));
                        MultipartyCallManager.dismissMultipartyNotification(this);
                        intent.setAction(null);
                    }

                }
            }
        }
    }

    /**
     * Builds the chat intent for the given JID, lets call state override it, cancels the tapped
     * notification, then launches; callers pass either a group JID or a raw number.
     */
    private void openChatActivity(Intent intent, String groupJid) {
        // Cleared before launching, whichever screen ends up shown.
        CallManager.chatOpenPending = false;
        // For one-to-one chats the JID is round-tripped through a formatted number, e.g. JID to
        // number, formatNumber, back to JID; if either the number or the formatted value is empty
        // the original JID is kept.
        if(ChatHelper.getChatActivityClass(groupJid).equals(OneToOneChatActivity.class)) {
            String msisdn = CallManager.getMsisdnFromJid(groupJid);
            if(!TextUtils.isEmpty(msisdn)) {
                String normalized = JidUtils.formatNumber(msisdn);
                if(!TextUtils.isEmpty(normalized)) {
                    groupJid = CallManager.getJidFromMsisdn(normalized);
                }
            }
        }
        // The chat class is looked up again with the possibly rewritten JID.
        Intent activityIntent = new Intent(getApplicationContext(), ChatHelper.getChatActivityClass(groupJid));
        activityIntent.putExtra("EXTRA_WITH_JID", groupJid);
        // Only the two message actions ask the chat to open the keyboard; JOIN and extra-only
        // launches do not.
        if (intent.getAction() != null &&
                (intent.getAction().equalsIgnoreCase(CALL_NOTIFICATION_ACTION_MESSAGE) ||
                    intent.getAction().equalsIgnoreCase(MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE))) {
            activityIntent.setAction("ACTION_OPEN_KEYBOARD");
        }
        // Here running and outgoing calls keep the chat intent and may start
        // BackToImCallInfoService instead, while IncomingReceived and Error with a reason replace
        // the chat as in onCreate.
        if (CallManager.isInCall()) {
            if (currentCall != null) {
                Call.State callState = currentCall.getState();
                if (callState == Call.State.StreamsRunning ||
                        callState == Call.State.Updating || callState == Call.State.UpdatedByRemote) {

                    // Re-reads the call from the application rather than using the field captured
                    // in onCreate.
                    Call currentCall = ((BipApplication) BipApplication.getAppContext()).getCurrentCall();
                    // Settings.canDrawOverlays exists from API 23, so older versions skip the
                    // permission check and always qualify.
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if (currentCall != null) {
                            boolean isVideoEnabled = currentCall.getCurrentParams().isVideoEnabled();
                            // Video calls never start the info service; only audio-only calls do.
                            if (!isVideoEnabled) {
                                startService(new Intent(this, BackToImCallInfoService.class));
                            }
                        }
                    }

                } else if (callState == Call.State.IncomingReceived) {
                    activityIntent = new Intent(getApplicationContext(), IncomingCallActivity.class);
                } else if (callState == Call.State.OutgoingInit || callState == Call.State.OutgoingProgress ||
                        callState == Call.State.OutgoingRinging || callState == Call.State.OutgoingEarlyMedia) {

                    Call currentCall = ((BipApplication) BipApplication.getAppContext()).getCurrentCall();
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if (currentCall != null) {
                            boolean isVideoEnabled = currentCall.getCurrentParams().isVideoEnabled();
                            if (!isVideoEnabled) {
                                startService(new Intent(this, BackToImCallInfoService.class));
                            }
                        }
                    }

                } else if (callState == Call.State.Error) {
                    if (CallManager.callEndReason != null) {
                        activityIntent = new Intent(getApplicationContext(), CallEndedShowReasonActivity.class);
                    }
                }
            }
        } else if (MultipartyCallManager.getInstance().shouldShowMultiparty(this)) {
            // The multiparty screen replaces the chat unless the action is MESSAGE or JOIN; a null
            // action lets it replace.
            if (intent.getAction() == null ||
                    (!intent.getAction().equalsIgnoreCase(MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE)
                            && !intent.getAction().equalsIgnoreCase(MULTIPARTY_CALL_NOTIFICATION_ACTION_JOIN))) {
                activityIntent = new Intent().setClassName(getApplicationContext(), "com.sysabex.bip.voip.multiparty.MultipartyCallActivity");
            }
        }
        CallManager.getInstance().onActivityLaunched(this);
        if (!ChatService.isConnected()) {
            CallManager.restartConnectionNeeded = true;
        }

        // Example: id 7 with group 3 cancels tag "3" with id 7; id 7 without a group cancels id 7
        // untagged; a missing id cancels nothing.
        if (intent.hasExtra(DummyNotificationActivity.EXTRA_NOTIFICATION_ID)) {
            final int notificationId = intent.getIntExtra(DummyNotificationActivity.EXTRA_NOTIFICATION_ID, -1);
            final int groupNotificationId = intent.getIntExtra(DummyNotificationActivity.EXTRA_NOTIFICATION_GROUP_ID, -1);

            if (notificationId != -1) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                if (groupNotificationId != -1) {
                    notificationManager.cancel(String.valueOf(groupNotificationId), notificationId);
                } else {
                    notificationManager.cancel(notificationId);
                }
            }
        }

        // Copies the join marker onto whichever intent was finally chosen, including a call screen
        // that replaced the chat.
        if (intent.hasExtra(EXTRA_MULTIPARTY_CALL_NOTIFICATION_ACTION)) {
            activityIntent.putExtra(EXTRA_MULTIPARTY_CALL_NOTIFICATION_ACTION, intent.getStringExtra(EXTRA_MULTIPARTY_CALL_NOTIFICATION_ACTION));
        }

        startActivity(activityIntent);
    }
}
