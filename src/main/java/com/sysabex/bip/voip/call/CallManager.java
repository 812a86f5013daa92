package com.sysabex.bip.voip.call;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.voip.NotificationActionService;
import com.sysabex.bip.voip.VoipService;
import com.sysabex.bip.voip.api.domain.models.AudioSourceType;
import com.sysabex.bip.voip.api.domain.models.CallInfo;
import com.sysabex.bip.voip.call.enums.CallOrigin;
import com.sysabex.bip.voip.impl.data.provider.CurrentCallState;
import com.sysabex.bip.voip.impl.domain.managers.AudioRouteManager;
import com.sysabex.bip.voip.managers.outgoing.FgOutgoingCallManager;
import com.sysabex.biputil.permission.PermissionRequester;
import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.Sql.UserEntity;
import com.sysabex.entities.sql.MessageType;
import com.sysabex.entities.sql.SipAccountEntity;

import java.util.concurrent.atomic.AtomicReference;

/** Starts the app's calls: a call is handed to the voip service with the callee and where it was started from. */
public final class CallManager {
    public static final String ACTION_START_CALL = "com.sysabex.bip.voip.START_CALL";
    public static final String EXTRA_JID = "EXTRA_JID";
    public static final String EXTRA_ORIGIN = "EXTRA_ORIGIN";

    private static final CallManager INSTANCE = new CallManager();

    /** The other party of the call in progress (null when there is none). */
    public static CallContact currentContact;
    /** Set when a call push arrived, before the voip service is started for it. */
    public static boolean callPushReceived;
    /** Register with the SIP server again once the current call has ended. */
    public static boolean reRegisterAfterCall;
    /** A push arrived while the messaging connection was down. */
    public static boolean pushReceivedWhileOffline;
    /** The call in progress is on hold. */
    public static boolean isCallOnHold;
    /** A call was received / made while the app was in the background (cleared on foreground once no call is left). */
    public static boolean callReceivedInBackground;
    public static boolean callMadeInBackground;
    /** Id of an outgoing call not yet handed to the voip service (null or empty: none). */
    public static String pendingOutgoingCallId;

    /** A call received or made in the background is still in progress. */
    public static boolean hasCallInBackground() {
        return (callReceivedInBackground || callMadeInBackground) && isInCall();
    }
    /** The incoming call screen is showing its call (cleared once it is created). */
    public static boolean incomingCallVisible;
    /** The call-ended screen is showing. */
    public static boolean isCallEndedShown;

    /** The SIP account type (service code) the current outgoing call goes out through (0: the app's own). */
    public static int audioRouteId;

    /** The call-type sheet is on screen (it clears this when it closes). */
    public static boolean isCallTypeDialogShown;
    /** A headset is plugged in, so the call's audio stays off the speaker. */
    public static boolean speakerBlockedByHeadset;
    /** The speaker is not to be turned on for the call by itself. */
    public static boolean speakerRouteSuppressed;

    /** Why the last call ended, for the call-ended screen (null: nothing to show). */
    public static Object callEndReason;
    /** A call screen was opened while the messaging connection was down: it is to be restarted. */
    public static boolean restartConnectionNeeded;
    /** The device's audio mode when a call back was dialled from a notification. */
    public static int callAudioMode;
    /** Joining a group call is under way. */
    public static boolean joiningMultiparty;
    /** A chat waits to be opened once the call screen goes. */
    public static boolean chatOpenPending;
    /** The JID to call back (set from a missed-call notification), and whether with video. */
    public static String pendingCallbackJid;
    public static boolean pendingCallbackVideo;

    /** A call asked for and not yet handed to the engine (null: none). */
    public volatile Object pendingCall;

    /** A number as a JID on the own domain. */
    public static String getJidFromMsisdn(String msisdn) {
        return JidUtils.toJid(msisdn);
    }

    /** The number (user part) of a JID. */
    public static String getMsisdnFromJid(String jid) {
        return JidUtils.getPhoneNumber(jid);
    }

    /** Keeps the JID that a missed-call notification asked to call back (audio). */
    public static void setPendingCallback(Context context, String jid) {
        pendingCallbackJid = jid;
        pendingCallbackVideo = false;
    }

    /** Keeps the JID that a missed-call notification asked to call back with video. */
    public static void setPendingVideoCallback(Context context, String jid) {
        pendingCallbackJid = jid;
        pendingCallbackVideo = true;
    }

    /** A screen was opened from a notification (nothing in the tree tells what the call side does then; nothing here). */
    public void onActivityLaunched(android.app.Activity activity) {
    }

    /** The video request of the call in progress, and the flags the call screens keep of it. */
    public static com.sysabex.bip.voip.call.enums.VideoReqState videoReqState =
            com.sysabex.bip.voip.call.enums.VideoReqState.NO_VIDEO_REQ;
    public static boolean remoteVideoTurnedOffDueToQuality;
    public static boolean videoTurnedOffDueToQuality;
    public static boolean videoTurnedOffByQuality;
    public static boolean remoteAppCallConnecting;
    public static boolean cameraPermissionGrantedNow;
    public static boolean isVideoRequested;
    public static boolean isVideoRequestDeclined;
    public static boolean showConnecting;
    public static boolean isPausedByRemote;
    public static boolean isVideoCallEnded;
    public static boolean isAudioCallEnded;
    public static boolean isOtherCallEnded;
    /** The number a call from the other app was placed with (none until one is). */
    public static String remoteAppExtraMsisdn;

    /** The call detail another app asked for with [remoteAppExtraMsisdn] ("video" for a video call). */
    public static String remoteAppExtraInfo;
    // The call permission screen's answers, read by the call screens.
    public static boolean micPermissionGrantedForIncomingCall;
    public static boolean cameraMicPermissionGrantedForIncomingCall;
    public static boolean cameraPermissionGrantedForOutgoingVideo;
    public static boolean cameraPermissionRefusedForIncomingVideo;

    // The video screen's flags of the call in progress.
    public static boolean isCameraEnabled = true;
    public static boolean isRemoteCameraDisabled;
    public static boolean remotePartyRatChangeOccurred;
    public static boolean isPendingVideoPause;
    public static boolean sendGbFgStateOnResume;
    public static boolean isVideoInitRequired;
    public static boolean isLocalCall;
    public static boolean isRemoteVideoPaused;
    /** The app is in the foreground during a video call (the other side is told it through the call info). */
    public static boolean timerActive;

    public static void setTimerActive(boolean active) {
        timerActive = active;
    }

    /** What the other side of the call told of its microphone and camera (the latest). */
    public final io.reactivex.subjects.BehaviorSubject<com.sysabex.voip.CallInfoState> callInfoStateSubject =
            io.reactivex.subjects.BehaviorSubject.create();

    /** The call screens the app opens. */
    public enum PhoneNavigationType { INCOMING_CALL, IN_CALL }

    /** The call manager is there (it is made with the app). */
    public static boolean isInstantiated() {
        return INSTANCE != null;
    }

    /** Opens the call screen: the in-call screen of the call in progress, or the incoming call screen. */
    public void startPhoneActivity(Context context, PhoneNavigationType type) {
        Class<?> screen = type == PhoneNavigationType.IN_CALL ? InCallActivity.class
                : com.sysabex.bip.voip.call.incoming.IncomingCallActivity.class;
        context.startActivity(new Intent(context, screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** The other side's video request is accepted: the call goes on with video. */
    public void acceptVideoRequest() {
        videoReqState = com.sysabex.bip.voip.call.enums.VideoReqState.NO_VIDEO_REQ;
        com.sysabex.voip.CoreProvider.getInstance().hangUpHelper();
    }

    public void declineVideoRequest() {
        videoReqState = com.sysabex.bip.voip.call.enums.VideoReqState.VIDEO_REQ_NOT_ACCEPTED;
    }

    /** The microphone was refused for a call: it cannot go on, so it ends, and the user is told why. */
    public void handlePermissionRefused(Context context) {
        org.linphone.core.Core core = o.LinphoneManager.getCoreOrNull();
        if (core != null && core.getCurrentCall() != null) {
            core.getCurrentCall().terminate();
        }
        android.widget.Toast.makeText(context, com.sysabex.bip.R.string.call_mic_permission, android.widget.Toast.LENGTH_LONG).show();
    }

    public boolean isRemoteAppVideoCall() {
        return "video".equals(remoteAppExtraInfo);
    }

    /** Video is not offered on a 2G mobile connection. */
    public boolean isVideoDisabledFor2G(Context context) {
        com.sysabex.bip.net.NetworkStatus status = new com.sysabex.bip.net.NetworkStatusProvider(context).currentStatus();
        return status.getConnectionType() instanceof com.sysabex.bip.net.MobileConnection
                && ((com.sysabex.bip.net.MobileConnection) status.getConnectionType()).getGeneration()
                == com.sysabex.bip.net.Generation2G.INSTANCE;
    }

    /** Calls the number another app asked for (video when it asked for video). */
    public void launchRemoteAppCall(android.app.Activity activity, boolean video) {
        startCall(getJidFromMsisdn(remoteAppExtraMsisdn), CallOrigin.NONE, video ? "video" : null);
    }

    public void makeCallFromRemoteApp(Context context, String msisdn, unnamed.CallHistoryCallback permissionHelper) {
        startCall(getJidFromMsisdn(msisdn), CallOrigin.NONE, isRemoteAppVideoCall() ? "video" : null);
    }

    /** The user is in a call: the engine holds one. */
    public static boolean isUserInCall() {
        return isInCall();
    }

    /** No announcement is played over a call in this build (the announcements are not in the tree). */
    public boolean isAnnouncementPlaying() {
        return false;
    }

    public boolean isRequestTimeoutAnnouncementPlaying() {
        return false;
    }

    /** A conference: the engine holds more than one call. */
    public boolean isConferenceCall(org.linphone.core.Call call) {
        org.linphone.core.Core core = o.LinphoneManager.getCoreOrNull();
        return call != null && core != null && core.getCallsNb() > 1;
    }

    /** Keeps what is known of the other party of this call. */
    public void initCallInfo(org.linphone.core.Call call) {
        if (call == null || call.getRemoteAddress() == null) {
            return;
        }
        currentCallState.set(new CurrentCallState(getCallInfo4(call.getRemoteAddress().getUsername(), "initCallInfo")));
        currentCallInfo = currentCallState.get().getCallInfo();
    }

    /** The MessageType value of the last call started (a voice call until one is). */
    public static int callType = MessageType.CALL.getValue();

    /** What is known of the call in progress. */
    public final AtomicReference<CurrentCallState> currentCallState = new AtomicReference<>(new CurrentCallState(null));

    /** The engine's call state changes (none while no engine core runs). */
    public final io.reactivex.Observable<CallStateEvent> callStates = io.reactivex.Observable.defer(() -> {
        org.linphone.core.Core core = o.LinphoneManager.getCoreOrNull();
        return core == null ? io.reactivex.Observable.<CallStateEvent>empty()
                : kotlinx.coroutines.rx2.RxConvertKt.asObservable(CallStateFlows.INSTANCE.callStateEvents(core),
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE);
    });

    /** The state of each call the engine reports, as it changes. */
    public final io.reactivex.Observable<org.linphone.core.Call.State> stateChanges = callStates.map(event -> event.getState());

    /** Which way the video of the call in progress flows (Inactive while there is none). */
    public static org.linphone.core.MediaDirection getMediaDirection() {
        org.linphone.core.Core core = o.LinphoneManager.getCoreOrNull();
        org.linphone.core.Call call = core != null ? core.getCurrentCall() : null;
        return call != null ? call.getCurrentParams().getVideoDirection() : org.linphone.core.MediaDirection.Inactive;
    }

    /** True while a VoIP call is in progress (the Linphone core holds a call). */
    public static boolean isInCall() {
        org.linphone.core.Core core = o.LinphoneManager.getCoreOrNull();
        return core != null && core.getCurrentCall() != null;
    }

    /** Ends the call in progress through the engine; the reason (CallEvent) is logged with it. */
    public void terminateCall(String reason) {
        unnamed.CoreManager.getInstance().terminateCall(reason);
    }

    /** Ends the call in progress for this error. */
    public void terminateCall(com.sysabex.voip.VoipErrors error) {
        terminateCall(error.name());
    }

    /** The call held for a phone-network (GSM) call (null when none). */
    public volatile org.linphone.core.Call gsmPausedCall;
    /** A held call is being resumed (cleared once its media runs again). */
    public static volatile boolean isResuming;

    /** Turns the microphone of the call in progress off, or back on. */
    public void toggleMute(Context context) {
        org.linphone.core.Core core = o.LinphoneManager.getCoreOrNull();
        if (core != null) {
            core.setMicEnabled(!core.isMicEnabled());
        }
    }

    /** The other party of a call: JID, shown name and avatar address. */
    public static final class CallContact {
        public String jid;
        public String displayName;
        public String avatarUrl;
    }

    private CallManager() {
    }

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public static CallManager get() {
        return INSTANCE;
    }

    /** getInstance under the name the forward contact rows call. */
    public static CallManager a() {
        return INSTANCE;
    }

    /** A contact row's call: over the app (a voice call) when isTimsCall, else to the jid's number. */
    public void a(Context context, String jid, com.sysabex.biputil.permission.PermissionManager permissionManager,
                  CallOrigin origin, boolean isTimsCall) {
        if (isTimsCall) {
            startCall(context, jid, permissionManager, origin, false);
        } else {
            startCall(context, com.sysabex.data.util.JidUtils.parseLocalpart(jid));
        }
    }

    /** Starts the call; the screen that asks is the permission requester (null when none). */
    public void startCall(BipCall call, PermissionRequester permissionRequester) {
        if (permissionRequester != null) {
            setUpCall(call, permissionRequester);
        }
    }

    /** Starts the call over the screen it was asked from (a chat's link tap), which asks for the permissions. */
    public void startCall(BipCall call, final android.app.Activity screen) {
        startCall(call, screen == null ? null : new PermissionRequester() {
            @Override
            public android.app.Activity getActivity() {
                return screen;
            }
        });
    }

    /** [startCall] under the name the emergency page calls. */
    public void placeCall(BipCall call, PermissionRequester permissionRequester) {
        startCall(call, permissionRequester);
    }

    /** Sets the call up over the screen it was asked from; once set up it is handed to the voip service. */
    private void setUpCall(BipCall call, common.ProviderInterface screen) {
        callType = call.getCallType();
        // The call is set up first (dialogs, preconditions, permissions, registration); once registered it goes to the
        // voip service, which ends the setup.
        FgOutgoingCallManager manager =
                BipApplication.getInstance().getActivityComponent().appComponent.fgOutgoingCallManager.get();
        if (!manager.activate(call, screen)) {
            return;
        }
        // The setup's states go to the voip side's handler (OutgoingCallStateHandler) until its outcome: once it waits
        // for the engine's registration (CONNECTING) the call's SIP account is registered, starting the engine first;
        // once registered the call goes to the voip service and the in-call screen opens (as the call start's success
        // callback, CallManager$5, does); a failed registration is told and the engine stopped. The setup's first
        // steps may run on another thread: the handler runs on the main thread.
        java.util.List<FgOutgoingCallManager.State> handled = java.util.Arrays.asList(FgOutgoingCallManager.State.CONNECTING,
                FgOutgoingCallManager.State.REGISTER_SUCCESS, FgOutgoingCallManager.State.CONNECTED,
                FgOutgoingCallManager.State.PRECONDITIONS_FAILED, FgOutgoingCallManager.State.PERMISSIONS_DENIED,
                FgOutgoingCallManager.State.CHECKING_FOR_CALL_CONNECTING_UI, FgOutgoingCallManager.State.LOCATION_PRECONDITIONS_FAILED,
                FgOutgoingCallManager.State.APP2NW_CHARGING_DIALOGS_ERROR, FgOutgoingCallManager.State.FINISH_DURING_CONNECTING,
                FgOutgoingCallManager.State.REGISTER_FAILED);
        java.util.List<FgOutgoingCallManager.State> outcomes = new java.util.ArrayList<>(FgOutgoingCallManager.terminalStates);
        outcomes.add(FgOutgoingCallManager.State.REGISTER_SUCCESS);
        // A setup given up (back to NONE once it has begun, e.g. CallManager$2's cleanupCall) ends its handling too.
        outcomes.add(FgOutgoingCallManager.State.NONE);
        com.sysabex.bip.voip.managers.base.OutgoingCallStateHandler handler = new com.sysabex.bip.voip.managers.base.OutgoingCallStateHandler(
                new com.sysabex.bip.voip.managers.base.VoipManagerImpl(), call, () -> {
                    handOver(call.getDestination(), call.getCallOrigin());
                    // The call is initialized and needs its screen: the setup is over ("onCallInitializedAndNeedsUI").
                    manager.onCallConnected();
                    startPhoneActivity(AppContextHolder.getContext(), PhoneNavigationType.IN_CALL);
                    showCallNotification(call.getDestination());
                    return kotlin.Unit.INSTANCE;
                });
        manager.observeStates(java.util.Collections.emptyList())
                .skipWhile(state -> state == FgOutgoingCallManager.State.NONE)
                .takeUntil((io.reactivex.functions.Predicate<FgOutgoingCallManager.State>) outcomes::contains)
                .filter(handled::contains)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(handler::invoke);
    }

    /**
     * The ongoing-call notification (NotificationActionService) shows while the set-up call runs: it is built again
     * once the call's media runs (chronometer, end and mute buttons) and goes when the call ends.
     */
    private static void showCallNotification(String jid) {
        Context context = AppContextHolder.getContext();
        Intent show = new Intent(context, NotificationActionService.class).setAction("CALL_NOTIFICATION_ACTION_START_FOREGROUND")
                .putExtra("contentTitle", getMsisdnFromJid(jid))
                .putExtra("message", context.getString(com.sysabex.bip.R.string.calling));
        context.startService(show);
        org.linphone.core.Core core = o.LinphoneManager.getCoreOrNull();
        if (core == null) {
            return;
        }
        core.addListener(new org.linphone.core.CoreListenerStub() {
            @Override
            public void onCallStateChanged(org.linphone.core.Core lc, org.linphone.core.Call c, org.linphone.core.Call.State state, String message) {
                if (state == org.linphone.core.Call.State.StreamsRunning) {
                    context.startService(show);
                } else if (state == org.linphone.core.Call.State.End || state == org.linphone.core.Call.State.Error) {
                    lc.removeListener(this);
                    context.startService(new Intent(context, NotificationActionService.class)
                            .setAction("CALL_NOTIFICATION_ACTION_STOP_FOREGROUND"));
                }
            }
        });
    }

    /** A phone-network call is over (IDLE): an app call held for it is taken back. */
    public static void onPhoneCallIdle(boolean incoming, boolean answered) {
        org.linphone.core.Core core = com.sysabex.voip.CoreProvider.getCore();
        org.linphone.core.Call call = INSTANCE.gsmPausedCall != null ? INSTANCE.gsmPausedCall
                : (core != null ? core.getCurrentCall() : null);
        if (call != null && call.getState() == org.linphone.core.Call.State.Paused) {
            isResuming = true;
            call.resume();
        }
    }

    /** The microphone was refused for a voice call: the user is told why the call cannot start. */
    public static void onAudioCallPermissionsDenied(android.app.Activity activity) {
        android.widget.Toast.makeText(activity, com.sysabex.bip.R.string.call_mic_permission, android.widget.Toast.LENGTH_LONG).show();
    }

    /** The camera or microphone was refused for a video call. */
    public static void onVideoCallPermissionsDenied(android.app.Activity activity) {
        common.VoipCallHelper.onVideoCallV2PermissionsDenied(activity);
    }

    /** The call was ended because of a phone-network (GSM) call; set while its notice is up, cleared by its OK. */
    public static boolean callTerminated;
    /** The call was on the speaker when a wired headset came in (the unplug puts it back there). */
    private static boolean speakerWasOn;

    /** A wired headset came in: a call on the speaker goes to the headset, and the call screens are told. */
    public static void onHeadsetPlugged(Context context) {
        if (com.sysabex.voip.CoreProvider.getCore() == null) {
            return;
        }
        AudioRouteManager audio = audioRoute(context);
        speakerWasOn = audio.currentAudioSourceType() == AudioSourceType.SPEAKER;
        if (speakerWasOn) {
            audio.setAudioSourceType(AudioSourceType.EARPIECE);
            context.sendBroadcast(new Intent("SPEAKER_BUTTON_UPDATE_ACTION"));
        }
    }

    /** The wired headset went out: the speaker comes back if it was on before the plug, or for a video call. */
    public static void onHeadsetUnplugged(Context context) {
        org.linphone.core.Core core = com.sysabex.voip.CoreProvider.getCore();
        if (core == null) {
            return;
        }
        AudioRouteManager audio = audioRoute(context);
        if (audio.currentAudioSourceType() == AudioSourceType.SPEAKER) {
            speakerWasOn = false;
        } else if (speakerWasOn) {
            speakerWasOn = false;
            audio.setAudioSourceType(AudioSourceType.SPEAKER);
            context.sendBroadcast(new Intent("SPEAKER_BUTTON_UPDATE_ACTION"));
        } else if (core.getCurrentCall() != null && core.getCurrentCall().getCurrentParams().isVideoEnabled()) {
            audio.setAudioSourceType(AudioSourceType.SPEAKER);
        }
    }

    /** The call's audio route as the call screens follow it (the call graph's one). */
    private static AudioRouteManager audioRoute(Context context) {
        return ((com.sysabex.bip.di.AppComponent3) com.sysabex.bip.stories.util.ActivityComponentLocator.getComponent(context))
                .appComponent.audioRouteManager.get();
    }

    /** The other party of a call with this remote address (user part of its SIP address); origin names the asker. */
    public CallInfo getCallInfo4(String address, String origin) {
        String jid = JidUtils.toJid(address);
        UserEntity user = o.ContactRepository.findUser(AppContextHolder.getContext(), jid, null);
        if (user == null || user.getAlias() == null) {
            return new CallInfo(address, jid, user != null ? user.getAvatar() : null);
        }
        return new CallInfo(user.getAlias(), jid, user.getAvatar());
    }

    public static CallManager instance() {
        return INSTANCE;
    }

    /** Starts a call of the message type (CALL: voice, BIP_VIDEO_CALL: video) to the jid. */
    public void startVoiceCall(String jid, CallOrigin origin, com.sysabex.entities.sql.MessageType type) {
        startCall(jid, origin, type == com.sysabex.entities.sql.MessageType.BIP_VIDEO_CALL ? "video" : null);
    }

    /** Starts a voice call to the jid. */
    public void startAudioCall(String jid, CallOrigin origin) {
        startCall(jid, origin, null);
    }

    /**
     * Starts a call to a phone number once the line is confirmed (the out-call number check): as typed on the dial pad
     * (doNotFormat), else with its formatting (spaces, dashes) left out.
     */
    /** Calls this phone number (a voice call; the screen it is asked from may be null). */
    public static void startCall(Context context, String msisdn) {
        INSTANCE.startCall(getJidFromMsisdn(msisdn), CallOrigin.NONE, null);
    }

    /** A call to a number from a list (the older search page), with its origin. */
    public void startCall(Context context, String msisdn, CallOrigin origin) {
        startCall(getJidFromMsisdn(msisdn), origin, null);
    }

    public void startCall(Context context, String msisdn, boolean doNotFormat) {
        startCall(getJidFromMsisdn(doNotFormat ? msisdn : msisdn.replaceAll("[^+0-9]", "")), doNotFormat ? CallOrigin.DIALPAD : CallOrigin.NONE, null);
    }

    /** Starts the call an older caller asks for (unnamed.CallRequest): its number, video for a video call type. */
    public void makeCall(unnamed.CallRequest request) {
        startCall(getJidFromMsisdn(request.doNotFormat ? request.number : request.number.replaceAll("[^+0-9]", "")), CallOrigin.NONE,
                request.callType == MessageType.BIP_VIDEO_CALL.getValue() ? "video" : null);
    }

    /** Starts a call to the jid; extra: what the caller adds (null for a plain call). */
    /** A voice or video call to the contact, from a contact list. */
    public void startCall(Context context, String jid, com.sysabex.biputil.permission.PermissionManager permissionManager,
                          CallOrigin origin, boolean video) {
        startCall(jid, origin, video ? "video" : null);
    }

    public void startCall(String jid, CallOrigin origin, Object extra) {
        android.app.Activity screen = BipApplication.getInstance().activityTracker.getCurrentActivity();
        int type = "video".equals(extra) ? MessageType.BIP_VIDEO_CALL.getValue() : MessageType.CALL.getValue();
        if (screen == null) {
            callType = type;
            // No screen to show the setup's dialogs and permission prompts over: the call goes to the service as it is,
            // once the voip side has registered the app's account (starting the engine if need be).
            new com.sysabex.bip.voip.managers.base.VoipManagerImpl().register(new com.sysabex.bip.voip.registration.SipServiceRegistrationData(
                    SipAccountEntity.Service.APP2APP, true), "VoipManager=>callWithoutScreen");
            handOver(jid, origin);
            return;
        }
        CallRequest request = new CallRequest();
        request.destination = jid;
        request.callOrigin = origin;
        request.callType = type;
        setUpCall(request.build(), () -> screen);
    }

    private void handOver(String jid, CallOrigin origin) {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, VoipService.class).setAction(ACTION_START_CALL)
                .putExtra(EXTRA_JID, jid)
                .putExtra(EXTRA_ORIGIN, origin != null ? origin.name() : CallOrigin.NONE.name());
        context.startService(intent);
    }

    /** The other party of the call in progress, as the notifications read it (set with currentCallState). */
    public static CallInfo currentCallInfo;

    /** The state the outgoing / incoming call's screen shows (a MessageType value; 0 while none). */
    public static int outgoingCallState;
    public static int incomingCallState;

    /** The name shown for the jid (its contact's alias, else its number). */
    public static String getCallerName(String jid) {
        CallInfo info = INSTANCE.getCallInfo4(jid, "getCallerName");
        return info != null ? info.getDisplayName() : jid;
    }

    /** Whether the call in progress is with this user (bare jid or number). */
    public boolean isCallInProgress(Context context, String user) {
        org.linphone.core.Core core = o.LinphoneManager.getCoreOrNull();
        org.linphone.core.Call call = core != null ? core.getCurrentCall() : null;
        if (call == null || call.getRemoteAddress() == null || user == null) {
            return false;
        }
        String remote = call.getRemoteAddress().getUsername();
        return remote != null && (user.equals(remote) || user.startsWith(remote + "@"));
    }

    /** The incoming call screen's state: answer with video once the camera may run, answer when the headset's button asked, a call is being ended, a phone-network call took over. */
    public static boolean acceptVideoPending;
    public static boolean bluetoothOn;
    public static boolean endingCall;
    public static boolean gsmCallActive;
    /** The ringing call was answered (with video). */
    public static boolean callAnswered;
    public static boolean videoAnswered;

    /** Answers the ringing call (with video when asked), and the call goes on in the in-call screen. */
    public static void acceptCall(android.app.Activity activity, boolean video) {
        org.linphone.core.Core core = o.LinphoneManager.getCoreOrNull();
        org.linphone.core.Call call = core != null ? core.getCurrentCall() : null;
        if (call == null) {
            com.sysabex.biputil.ViewUtils.finishActivity(activity);
            return;
        }
        org.linphone.core.CallParams params = core.createCallParams(call);
        params.setVideoEnabled(video);
        call.acceptWithParams(params);
        callAnswered = true;
        videoAnswered = video;
        new com.sysabex.bip.voip.call.helper.CallHelperWrapper().navigate(call, call.getState(), false);
        com.sysabex.biputil.ViewUtils.finishActivity(activity);
    }

    /** Turns the ringing call down. */
    public static void declineCall() {
        try {
            unnamed.CoreManager.getInstance().declineCall(org.linphone.core.Reason.Declined);
        } catch (org.linphone.core.LinphoneCoreException e) {
            com.sysabex.bip.logger.AppLogger.logDebug("CallManager", "declineCall: " + e.getMessage());
        }
    }

    /** Keeps the other party of this call as currentContact (its name and avatar). */
    public static void loadContact(org.linphone.core.Call call) {
        if (call == null || call.getRemoteAddress() == null) {
            return;
        }
        CallInfo info = INSTANCE.getCallInfo4(call.getRemoteAddress().getUsername(), "loadContact");
        CallContact contact = new CallContact();
        contact.jid = info.getJid();
        contact.displayName = info.getDisplayName();
        contact.avatarUrl = info.getAvatarUrl();
        currentContact = contact;
    }

    // ---- The call start of the anonymous steps CallManager$1-$10 (the first commit's pieces of this class) ----

    /** The call this manager set up last (the session CallManager$7 releases), and whether it still runs. */
    public org.linphone.core.Call currentSession;
    public static boolean sessionActive;

    /** Places the call: a number is called at its jid; the setup runs over the screen on top (see startCall). */
    public static void placeCall(Context context, BipCall call) {
        startOutgoingCall(context, call);
    }

    /** Starts the outgoing call of the request: to its destination (a jid, or a number), video for a video call. */
    public static void startOutgoingCall(Context context, BipCall call) {
        String destination = call.destination;
        String jid = destination != null && destination.contains("@") ? destination : getJidFromMsisdn(destination);
        INSTANCE.startCall(jid, call.getCallOrigin(), call.isVideoEnabled() ? "video" : null);
    }

    /** The number to call is not valid: the user is told (the message given), and the setup is given up. */
    public static void reportInvalidNumber(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
        resetCallState(context);
    }

    /** The call's action was dropped before it ran: its setup is given up. */
    public static void clearCall(Context context) {
        resetCallState(context);
    }

    /** Gives up the outgoing call's setup, so that another call can be set up. */
    public static void resetCallState(Context context) {
        INSTANCE.pendingCall = null;
        pendingOutgoingCallId = null;
        BipApplication.getInstance().getActivityComponent().appComponent.fgOutgoingCallManager.get().deactivate();
    }

    /** The setup is over: given up, its observers are told so (its state goes back to NONE). */
    public static void sendCallBroadcast(Context context) {
        resetCallState(context);
    }

    /** A call cannot be placed without its permissions or a number: the permission screen asks (action: why). */
    public static void startPermissionActivity(Context context, String action) {
        Intent intent = new Intent(context, CallPermissionActivity.class).setAction(action)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The incoming call stops ringing. */
    public static void stopRingtone() {
        if (com.sysabex.voip.CoreProvider.Companion.isInstantiated()) {
            com.sysabex.voip.CoreProvider.Companion.getInstance().stopRinging();
        }
    }

    /** CallManager$5's failure: the microphone was refused (handlePermissionRefused). */
    static void access$2700(Context context) {
        INSTANCE.handlePermissionRefused(context);
    }

    /** Why the manager's session ends, as CallManager$7 releases it (the last call's end reason). */
    static Object access$2400(CallManager manager) {
        return callEndReason;
    }
}
