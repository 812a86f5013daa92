// Stand-in for the Linphone SDK's org.linphone.core.CoreListener (see Core.java).
package org.linphone.core;

/**
 * Receives the engine's events; only onCallStateChanged lacks an empty default body. Core calls it
 * on each call state change, and calls onRegistrationStateChanged when an account that registers
 * is added.
 */
public interface CoreListener {
    /**
     * For End, Error or Released of the current call, Core clears its current call before calling
     * this.
     */
    void onCallStateChanged(Core core, Call call, Call.State state, String message);

    /** A SIP account's registration changed state. */
    default void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState state, String message) {
    }

    // The engine's other events (the stand-in raises none of them).
    default void onInfoReceived(Core core, Call call, InfoMessage message) {
    }

    default void onTryingReceived(Core core, Call call) {
    }

    default void onSubscriptionStateChanged(Core core, Event event, SubscriptionState state) {
    }

    default void onNotifyReceived(Core core, Event event, String notifyEvent, Content body) {
    }

    default void onReasonReceived(Core core, Call call, String reason) {
    }

    default void onReceivedVideoSizeChanged(Core core) {
    }

    default void onReconnectModeOn(Core core, boolean retryFailure) {
    }

    default void onPublishStateChanged(Core core, Event event, PublishState state) {
    }

    default void onPushSentReceived(Core core, Call call) {
    }

    default void onLogCollectionUploadProgressIndication(Core core, int offset, int total) {
    }

    default void onGlobalStateChanged(Core core, GlobalState state, String message) {
    }

    default void onAuthenticationRequested(Core core, AuthInfo authInfo, AuthMethod method) {
    }

    default void onDtmfReceived(Core core, Call call, int dtmf) {
    }

    default void onOnRestartInvite(Core core, Call call) {
    }

    default void onLogCollectionUploadStateChanged(Core core, Core.LogCollectionUploadState state, String info) {
    }

    default void onIsComposingReceived(Core core, ChatRoom chatRoom) {
    }

    default void onConfiguringStatus(Core core, ConfiguringState state, String message) {
    }

    default void onSubscribeReceived(Core core, Event linphoneEvent, String s, Content content) {
    }

    default void onBuddyInfoUpdated(Core core, Friend linphoneFriend) {
    }

    default void onEcCalibrationAudioInit(Core core) {
    }

    default void onEcCalibrationAudioUninit(Core core) {
    }

    default void onFriendListCreated(Core core, FriendList friendList) {
    }

    default void onFriendListRemoved(Core core, FriendList friendList) {
    }

    default void onQrcodeFound(Core core, String s) {
    }

    default void onCallCreated(Core core, Call call) {
    }

    default void onCallStatsUpdated(Core core, Call call, CallStats callStats) {
    }

    default void onEcCalibrationResult(Core core, EcCalibratorStatus ecCalibratorStatus, int delayMs) {
    }

    default void onNotifyPresenceReceived(Core core, Friend linphoneFriend) {
    }

    default void onNotifyPresenceReceivedForUriOrTel(Core core, Friend linphoneFriend, String uriOrTel, PresenceModel presenceModel) {
    }

    default void onCallLogUpdated(Core core, CallLog callLog) {
    }

    default void onTransferStateChanged(Core core, Call transfered, Call.State callState) {
    }

    default void onCallEncryptionChanged(Core core, Call call, boolean b, String s) {
    }

    default void onNetworkReachable(Core core, boolean reachable) {
    }

    default void onMessageReceived(Core linphoneCore, ChatRoom linphoneChatRoom, ChatMessage linphoneChatMessage) {
    }

    default void onVersionUpdateCheckResultReceived(Core core, VersionUpdateCheckResult versionUpdateCheckResult, String s, String s1) {
    }

    default void onNewSubscriptionRequested(Core core, Friend linphoneFriend, String s) {
    }

    default void onChatRoomStateChanged(Core core, ChatRoom chatRoom, ChatRoom.State state) {
    }

    default void onReferReceived(Core core, String s) {
    }

    default void onMessageReceivedUnableDecrypt(Core core, ChatRoom chatRoom, ChatMessage chatMessage) {
    }
}
