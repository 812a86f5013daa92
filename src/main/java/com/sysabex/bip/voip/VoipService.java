package com.sysabex.bip.voip;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.sysabex.bip.di.AppComponent3;
import com.sysabex.bip.di.CallComponent;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.util.ActivityComponentLocator;
import com.sysabex.bip.voip.managers.base.helpers.gsm.AudioStateForGsmInterruptionManager;
import com.sysabex.bip.voip.managers.base.helpers.gsm.GsmEventsReceiverHelper;
import com.sysabex.bip.voip.managers.base.helpers.gsm.GsmStateVoipHelper;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.entities.sql.MessageType;
import com.sysabex.voip.CoreProvider;

import org.linphone.core.CallParams;
import org.linphone.core.Core;

/**
 * The VoIP call service. Receivers and the push handler start it so that calls can reach the app again after a
 * reconnect; none of them binds to it or calls a member of it. CallManager hands it each set-up outgoing call
 * (ACTION_START_CALL), which it passes on to the engine.
 */
public class VoipService extends Service {

    private static final String TAG = "VoipService";

    /** Wired headset plugs go to the call's audio route while the service runs (the system sends them to registered
     * receivers only). */
    private final PhoneStatesReceiver headsetReceiver = new PhoneStatesReceiver();

    /** Phone-network (GSM) calls hold the app call and keep its audio route while the service runs. */
    private GsmEventsReceiverHelper gsmEvents;
    private GsmStateVoipHelper gsmStateHelper;
    private AudioStateForGsmInterruptionManager gsmAudioState;

    /** The engine's call states: a new call keeps the engine, and 2 s after the last call ended it is stopped. */
    private io.reactivex.disposables.Disposable callStateHandling;

    /** The device's network, followed while the service runs: the engine's roaming flag follows it. */
    private kotlinx.coroutines.Job networkFollowing;

    @Override
    public void onCreate() {
        super.onCreate();
        androidx.core.content.ContextCompat.registerReceiver(this, headsetReceiver,
                new android.content.IntentFilter(Intent.ACTION_HEADSET_PLUG), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        gsmEvents = new GsmEventsReceiverHelper(this);
        gsmStateHelper = new GsmStateVoipHelper(this, CallManager::getInstance);
        gsmStateHelper.start(gsmEvents.getGsmCallStates(), CallManager.getInstance().stateChanges);
        CallComponent graph = ((AppComponent3) ActivityComponentLocator.getComponent(this)).appComponent;
        gsmAudioState = new AudioStateForGsmInterruptionManager(() -> graph.audioRouteManager.get(), CallManager::getInstance);
        gsmAudioState.start(gsmEvents.getGsmCallStates(), CallManager.getInstance().stateChanges);
        gsmEvents.register();
        com.sysabex.bip.voip.managers.base.CallStateHandler callStateHandler =
                new com.sysabex.bip.voip.managers.base.CallStateHandler(new com.sysabex.bip.voip.managers.base.VoipManagerImpl(CoreProvider.getCore()));
        callStateHandling = CallManager.getInstance().stateChanges.subscribe(callStateHandler::invoke);
        networkFollowing = new com.sysabex.bip.voip.managers.base.VoipManagerImpl(CoreProvider.getCore()).followNetwork();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(headsetReceiver);
        gsmEvents.unregister();
        gsmStateHelper.stop();
        gsmAudioState.stop();
        callStateHandling.dispose();
        networkFollowing.cancel(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && CallManager.ACTION_START_CALL.equals(intent.getAction())) {
            startCall(intent.getStringExtra(CallManager.EXTRA_JID), intent.getStringExtra(CallManager.EXTRA_ORIGIN));
        }
        return START_NOT_STICKY;
    }

    /** The engine invites the callee's number; a video call (the last call type CallManager started) asks for video. */
    private void startCall(String jid, String origin) {
        Core core = CoreProvider.getCore();
        AppLogger.log(TAG, "startCall origin: " + origin + ", engine: " + (core != null));
        if (core == null || TextUtils.isEmpty(jid)) {
            return;
        }
        CallParams params = core.createCallParams(null);
        params.setVideoEnabled(CallManager.callType == MessageType.BIP_VIDEO_CALL.getValue());
        core.inviteAddressWithParams(core.interpretUrl(CallManager.getMsisdnFromJid(jid)), params);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
