package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.sysabex.bip.BipApplication;

import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.ProxyConfig;
import org.linphone.core.Reason;
import org.linphone.core.RegistrationState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import common.Logger;
import o.LinphoneManager;

/**
 * The app's hold on the VoIP engine's audio and call: where call audio goes (speaker, earpiece, Bluetooth headset) on
 * the device's AudioManager, who hears of Bluetooth headsets coming and going, and ending the call in progress.
 */
public final class CoreManager {
    private static final String TAG = "CoreManager";
    private static final CoreManager INSTANCE = new CoreManager();

    private final List<BluetoothStatusListener> bluetoothListeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver headsetReceiver;

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    /** The engine core the app's calls run on (null while none runs). */
    public static Core getCore() {
        return LinphoneManager.getCoreOrNull();
    }

    /** The engine under its old name (LinphoneCore): not in this build, whose calls run on LinphoneManager's Core. */
    public static LinphoneCore getLc() {
        return null;
    }

    private static AudioManager audioManager() {
        return (AudioManager) com.sysabex.bip.AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** The microphone of the call is off. */
    public boolean isMicMuted() {
        Core core = getCore();
        return core != null && !core.isMicEnabled();
    }

    public boolean isSpeakerEnabled() {
        return audioManager().isSpeakerphoneOn();
    }

    public boolean isUsingBluetoothAudioRoute() {
        return audioManager().isBluetoothScoOn();
    }

    public boolean isBluetoothHeadsetAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            // Without the Bluetooth permission no headset can be seen.
            return false;
        }
    }

    public void routeAudioToSpeaker() {
        AudioManager am = audioManager();
        am.stopBluetoothSco();
        am.setBluetoothScoOn(false);
        am.setSpeakerphoneOn(true);
    }

    public void routeAudioToReceiver() {
        AudioManager am = audioManager();
        am.stopBluetoothSco();
        am.setBluetoothScoOn(false);
        am.setSpeakerphoneOn(false);
    }

    public void routeAudioToBluetooth() {
        AudioManager am = audioManager();
        am.setSpeakerphoneOn(false);
        am.startBluetoothSco();
        am.setBluetoothScoOn(true);
    }

    public void addBluetoothListener(BluetoothStatusListener listener) {
        bluetoothListeners.add(listener);
        if (headsetReceiver == null) {
            headsetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean connected = intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
                            BluetoothProfile.STATE_DISCONNECTED) == BluetoothProfile.STATE_CONNECTED;
                    for (BluetoothStatusListener each : bluetoothListeners) {
                        each.bluetoothStatusDidChange(context, connected);
                    }
                }
            };
            BipApplication.getAppContext().registerReceiver(headsetReceiver,
                    new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        }
    }

    public void removeBluetoothListener(BluetoothStatusListener listener) {
        bluetoothListeners.remove(listener);
        if (bluetoothListeners.isEmpty() && headsetReceiver != null) {
            BipApplication.getAppContext().unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    private static Call currentCall() {
        Core core = LinphoneManager.getCoreOrNull();
        return core == null ? null : core.getCurrentCall();
    }

    /** Turns the incoming call down. */
    public void declineCall(Reason reason) throws LinphoneCoreException {
        Call call = currentCall();
        if (call == null) {
            throw new LinphoneCoreException("no call to decline");
        }
        Logger.i(TAG, "declineCall " + reason);
        LinphoneManager.getCoreOrNull().declineCall(call, reason);
    }

    /** The call last ended with a reason (terminateCall(Reason)): the incoming screen opens its caller's chat. */
    public Call currentCall;

    /** Forgets the call last ended (currentCall). */
    public static void reset() {
        INSTANCE.currentCall = null;
    }

    /** Lets a call go: it is ended if it still runs; reason: why (logged). */
    public static void release(Call session, Object reason) {
        Logger.i(TAG, "release " + reason);
        if (session != null && session.getState() != Call.State.End && session.getState() != Call.State.Released) {
            session.terminate();
        }
    }

    /** Ends the call in progress with this reason, and keeps it as currentCall. */
    public void terminateCall(Reason reason) {
        currentCall = currentCall();
        terminateCall(String.valueOf(reason));
    }

    /** Ends the call in progress, recording why. */
    public void terminateCall(String reason) {
        Call call = currentCall();
        Logger.i(TAG, "terminateCall " + reason);
        if (call != null) {
            call.terminate();
        }
    }

    /** Whether the engine is registered for calls (what the call setup waits for). */
    public boolean isRegistered() {
        return LinphoneManager.isInstanceAvailable() && LinphoneManager.getInstance().isRegistered();
    }

    /** Whether the engine's default SIP account is registered with the server (Linphone's RegistrationState.Ok). */
    public boolean isSipRegistered() {
        Core core = LinphoneManager.getCoreOrNull();
        ProxyConfig config = core == null ? null : core.getDefaultProxyConfig();
        return config != null && config.getState() == RegistrationState.Ok;
    }
}
