/*
 * Switches the call audio route between Bluetooth, speaker and earpiece through CoreManager,
 * reacts to a Bluetooth headset connecting or disconnecting during a call, and holds transient
 * audio focus for calls, video playback and recording. The current route is read from CoreManager
 * each time rather than cached; only savedAudioSourceType, the last non-Bluetooth route, is kept,
 * so the route can be restored when Bluetooth goes away. The Bluetooth listener is static,
 * registered by startBluetoothMonitoring and removed by stopBluetoothMonitoring. A single
 * audioFocusHeld flag keeps repeated focus requests from stacking, and release only abandons focus
 * that is held.
 */
package com.sysabex.bip.voip.call;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.Reason;

import unnamed.ExceptionLogger;
import common.Logger;
import unnamed.BluetoothStatusListener;
import unnamed.CallEvent;
import unnamed.CoreManager;

public class AudioStateManager {

    private static final String TAG = "AudioStateManager";
    private static AudioStateManager instance;

    /**
     * Static and shared by every caller; null means Bluetooth status is not being monitored.
     */
    private static BluetoothStatusListener bluetoothListener;
    /**
     * Starts as EARPIECE, so reverting before any route was saved sends audio to the earpiece.
     */
    private static AudioSourceType savedAudioSourceType = AudioSourceType.EARPIECE;

    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Set only after a granted request and cleared on release; call focus, video playback and
     * recording all share it.
     */
    private boolean audioFocusHeld;

    /**
     * Set true only when audio is confirmed on Bluetooth after a headset connects, and false when
     * routing did not take or the headset is gone.
     */
    public static boolean bluetoothMode;

    /**
     * Created on the first Bluetooth routing and bound to the Looper of the thread that created
     * it, so that thread must have one.
     */
    private Handler handler;

    private AudioStateManager() {

        // The listener only logs; losing focus does not change the route or the audioFocusHeld
        // flag.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {

                Logger.e(TAG, "onAudioFocusChange=>focusChange: " + focusChange);
            }
        };
    }

    /**
     * Synchronized, so threads racing on the first call still get one instance.
     */
    public static synchronized AudioStateManager getInstance() {

        if (instance == null) {
            instance = new AudioStateManager();
        }

        return instance;
    }


    /**
     * Bluetooth is checked before speaker, so when both report true the route counts as Bluetooth.
     */
    public AudioSourceType getAudioSourceType() {

        if (CoreManager.getInstance().isUsingBluetoothAudioRoute()) {
            return AudioSourceType.BLUETOOTH;
        } else if (CoreManager.getInstance().isSpeakerEnabled()) {
            return AudioSourceType.SPEAKER;
        }

        return AudioSourceType.EARPIECE;
    }

    public void setAudioSourceType(AudioSourceType audioSourceType) {

        // Asking for the route already in use does nothing, which makes a revert to the current
        // route a no-op.
        if (audioSourceType == getAudioSourceType()) {
            return;
        } else {

            switch (audioSourceType) {
                case BLUETOOTH:
                    // Bluetooth goes through this class's own routeAudioToBluetooth, so the route
                    // it replaces is saved for a later revert.
                    routeAudioToBluetooth();
                    break;
                case SPEAKER:
                    CoreManager.getInstance().routeAudioToSpeaker();
                    break;
                case EARPIECE:
                    CoreManager.getInstance().routeAudioToReceiver();
                    break;
            }
        }
    }

    /**
     * Maps the stored int back to the enum, for example 1 to SPEAKER; any other number, such as 3,
     * gives null, and a null argument throws NullPointerException on unboxing.
     */
    public AudioSourceType fromValue(Integer value) {

        if (value.intValue() == AudioSourceType.BLUETOOTH.value) {
            return AudioSourceType.BLUETOOTH;
        } else if (value.intValue() == AudioSourceType.SPEAKER.value) {
            return AudioSourceType.SPEAKER;
        } else if (value.intValue() == AudioSourceType.EARPIECE.value) {
            return AudioSourceType.EARPIECE;
        }

        return null;
    }

    private void saveAudioSourceType() {

        AudioSourceType audioSourceType = getAudioSourceType();

        // Bluetooth is never saved, so a revert cannot land back on Bluetooth: speaker, then
        // Bluetooth, then disconnect saves SPEAKER and returns to it.
        if (audioSourceType != AudioSourceType.BLUETOOTH) {
            savedAudioSourceType = audioSourceType;
        }

        Logger.e(TAG, "saveCurrentAudioSourceType=>audioSourceTypeBeforeBluetooth: " + savedAudioSourceType);
    }

    private void revertAudioSourceType() {

        Logger.e(TAG, "revertToSavedAudioSourceType=>audioSourceTypeBeforeBluetooth: " + savedAudioSourceType);
        setAudioSourceType(savedAudioSourceType);
    }

    public void startBluetoothMonitoring() {

        if (bluetoothListener == null) {
            bluetoothListener = new BluetoothStatusListener() {

                @Override
                public void bluetoothStatusDidChange(Context _context, boolean isConnected) {

                    Logger.e(TAG, "bluetoothStatusDidChange=>isConnected: " + isConnected);
                    handleBluetoothStatus(_context, isConnected);
                }
            };

            CoreManager.getInstance().addBluetoothListener(bluetoothListener);
        }
    }

    public void stopBluetoothMonitoring() {

        if (bluetoothListener != null) {
            CoreManager.getInstance().removeBluetoothListener(bluetoothListener);
            bluetoothListener = null;
        }
    }

    public void routeAudioToBluetooth() {

        Logger.e(TAG, "routeAudioToBluetooth=>isBluetoothHeadsetAvailable: " + CoreManager.getInstance().isBluetoothHeadsetAvailable() + ", isUsingBluetoothAudioRoute: " + CoreManager.getInstance().isUsingBluetoothAudioRoute());

        // Routes only when audio is not on Bluetooth already, so repeated connect events do not
        // save or route again.
        if (!CoreManager.getInstance().isUsingBluetoothAudioRoute()) {

            // save current route, a wired headset or speakerphone to revert later
            saveAudioSourceType();
            CoreManager.getInstance().routeAudioToBluetooth();

            if (handler == null) {
                handler = new Handler();
            }

            // Sends the Bluetooth routing request once more after 500 ms; the result of the first
            // request is not checked before this.
            handler.postDelayed(new Runnable() {

                public void run() {

                    Logger.e(TAG, "routeAudioToBluetooth");
                    CoreManager.getInstance().routeAudioToBluetooth();
                }
            }, 500);
        }
    }

    private void handleBluetoothStatus(Context _context, boolean isConnected) {

        Logger.e(TAG, "handleBluetooth=>isConnected: " + isConnected);

        if (isConnected) {
            onBluetoothHeadsetPlugged(_context);
        } else {
            onBluetoothHeadsetUnplugged(_context);
        }

    }

    private void onBluetoothHeadsetPlugged(Context _context) {

        Logger.e(TAG, "onBluetoothHeadsetPlugged");

        LinphoneCore lc = CoreManager.getLc();
        LinphoneCall call = null;

        if (lc != null) {
            call = lc.getCurrentCall();
        }

        if (call != null) {

            // Only outgoing calls in progress and running calls are rerouted; incoming or finished
            // calls keep their route.
            if (call.getState() == LinphoneCall.State.OutgoingProgress
                    || call.getState() == LinphoneCall.State.OutgoingRinging
                    || call.getState() == LinphoneCall.State.OutgoingEarlyMedia
                    || call.getState() == LinphoneCall.State.StreamsRunning) {

                routeAudioToBluetooth();

                // Checked right after the first routing request, before the 500 ms repeat has run,
                // so the flag reflects the first attempt only.
                if (CoreManager.getInstance().isUsingBluetoothAudioRoute()) {

                    Logger.e(TAG, "onBluetoothHeadsetPlugged=>audio is routed to bluetooth, bluetooth mode on");
                    bluetoothMode = true;

                    Intent intent = new Intent("SPEAKER_BUTTON_UPDATE_ACTION");
                    _context.sendBroadcast(intent);

                } else {

                    bluetoothMode = false;
                    Logger.e(TAG, "onBluetoothHeadsetPlugged=>audio is not routed to bluetooth, bluetooth mode off");
                }
            }
        }
    }

    private void onBluetoothHeadsetUnplugged(Context _context) {

        Logger.e(TAG, "onBluetoothHeadsetUnplugged");

        LinphoneCore lc = CoreManager.getLc();
        LinphoneCall call = null;

        if (lc != null) {
            call = lc.getCurrentCall();
        }

        if (call != null) {

            if (call.getState() == LinphoneCall.State.OutgoingProgress
                    || call.getState() == LinphoneCall.State.OutgoingRinging
                    || call.getState() == LinphoneCall.State.OutgoingEarlyMedia
                    || call.getState() == LinphoneCall.State.StreamsRunning) {

                // Reverts only when no Bluetooth headset remains available, so a second connected
                // headset keeps the Bluetooth route.
                if (!CoreManager.getInstance().isBluetoothHeadsetAvailable()) {
                    Logger.e(TAG, "onBluetoothHeadsetUnplugged=>bluetooth mode off, revertToSavedAudioSourceType");

                    AudioStateManager.bluetoothMode = false;
                    revertAudioSourceType();
                }

                // The speaker-button broadcast goes out whether or not the route was reverted, so
                // the call screen can refresh its button.
                Intent intent = new Intent("SPEAKER_BUTTON_UPDATE_ACTION");
                _context.sendBroadcast(intent);
            }

            // Checked apart from the states above: when CallManager reports a call and no
            // Bluetooth headset is left, an incoming or early-media call is declined as Busy, and
            // any other call is ended with the Bluetooth-off reason.
            if (CallManager.isInCall()) {
                if (!CoreManager.getInstance().isBluetoothHeadsetAvailable()) {

                    Logger.e(TAG, "onBluetoothHeadsetUnplugged=>bluetooth device turned off, hangup call");

                    if (call.getState() == LinphoneCall.State.IncomingReceived || call.getState() == LinphoneCall.State.CallIncomingEarlyMedia) {
                        try {
                            CoreManager.getInstance().declineCall(Reason.Busy);
                        } catch (LinphoneCoreException e) {
                            ExceptionLogger.log(e);
                        }
                    } else {
                        CoreManager.getInstance().terminateCall(CallEvent.BLUETOOTH_TURNED_OFF.getReason());
                    }
                }

            }
        }
    }

    /**
     * With a wired headset or Bluetooth A2DP on, the speaker is not used and
     * CallManager.speakerBlockedByHeadset is set; otherwise the speaker is used unless
     * CallManager.speakerRouteSuppressed is set.
     */
    public void enableSpeakerWithHeadsetCheck(Context context) {

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (am != null) {

            boolean usingHeadset = false;

            if (am.isWiredHeadsetOn() || am.isBluetoothA2dpOn())  {
                usingHeadset = true;
            }

            if (usingHeadset) {

                CallManager.speakerBlockedByHeadset = true;

                if (am.isWiredHeadsetOn()) {
                    Logger.e(TAG, "enableSpeakerWithHeadsetCheck=>CANNOT route audio to speaker, wired headset ON");
                }

                if (am.isBluetoothA2dpOn()) {
                    Logger.e(TAG, "enableSpeakerWithHeadsetCheck=>CANNOT route audio to speaker, bluetooth A2dp ON");
                }

            } else {

                if (!CallManager.speakerRouteSuppressed) {
                    CoreManager.getInstance().routeAudioToSpeaker();
                }
            }
        }
    }

    public void requestAudioFocus(Context context, int streamType) {

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // A denied request leaves audioFocusHeld false, so the next call asks again.
        if (!audioFocusHeld) {

            int ret = am.requestAudioFocus(audioFocusListener, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            Logger.e(TAG, "Audio focus requested: " + (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "Granted" : "Denied"));

            if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusHeld = true;
            }

        } else {
            Logger.e(TAG, "requestAudioFocus=>Audio focus is already taken, no need to request again");
        }
    }

    /** A picked video plays: other sound pauses while it runs. */
    public void acquire(Context context) {
        // Uses the same audioFocusHeld flag as call focus, so it requests nothing while focus is
        // already held, for example during a call.
        requestAudioFocus(context, AudioManager.STREAM_MUSIC);
    }

    /** The picked video stopped. */
    public void release(Context context) {
        releaseAudioFocus(context);
    }

    public void releaseAudioFocus(Context context) {

        Logger.e(TAG, "Audio focus release");
        if (audioFocusHeld) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The flag is cleared whatever abandonAudioFocus returns.
            int ret = am.abandonAudioFocus(audioFocusListener);
            Logger.e(TAG, "Audio focus released a bit later: " + (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "Granted" : "Denied"));
            audioFocusHeld = false;
        }
    }

    /** A video is being recorded: other sound pauses while it runs. */
    public void onRecordingStarted(Context context) {
        requestAudioFocus(context, AudioManager.STREAM_MUSIC);
    }

    public void onRecordingStopped(Context context) {
        releaseAudioFocus(context);
    }

    public enum AudioSourceType {

        /**
         * The int values 0, 1 and 2 are what fromValue maps back to the constants.
         */
        BLUETOOTH(0),
        SPEAKER(1),
        EARPIECE(2);

        public final int value;

        AudioSourceType(int value) {
            this.value = value;
        }
    }



}
