package com.sysabex.voip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import java.util.ArrayList;

import common.Logger;
import org.linphone.core.AccountCreatorListener;
import org.linphone.core.Call;
import org.linphone.core.Content;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.Event;
import org.linphone.core.InfoMessage;
import org.linphone.core.PayloadType;
import org.linphone.core.ProxyConfig;
import org.linphone.core.PublishState;
import org.linphone.core.RegistrationState;
import org.linphone.core.SubscriptionState;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.video.capture.hwconf.Hacks;
import org.linphone.receivers.BluetoothManager;

/**
 * This class represents a singleton manager for business logic for SIP stack
 */
public class StackManager implements CoreListener, SensorEventListener, AccountCreatorListener
{
    public static boolean destroyed;
    public static ArrayList<PayloadType> payloadTypes;
    public static int audioMode;
    public static Context mContext;
    static int stateIndex = 0;
    static int cycleLast = 1;
    // true while the proximity sensor listener is registered
    private boolean initialized;
    private PowerManager.WakeLock wakeLock;
    private Call currentCall;
    private MediaPlayer mediaPlayer;
    public boolean autoAnswer;
    public Core core;
    private final String domain;
    //Audio
    public final AudioManager audioManager;
    private final Vibrator vibrator;
    private final SensorManager sensorManager;
    private final Sensor proximitySensor;
    private final Resources resources;

    /**
     * resets audio routing to default values
     **/
    public final synchronized void resetAudioRouting() {
        int next = cycleLast + 89;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            Logger.log(decodeChars(127, '\ued1c', 24308).intern(), decodeChars(87, '\0', 29586).intern());
            // The player is released and set to null so a later reset neither releases it twice
            // nor touches a released instance.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else {
            Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(11, '\0', 1875).intern());
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        if (vibrator != null) {
            int counter = cycleLast + 17;
            stateIndex = counter % 128;
            vibrator.cancel();
        }
        // On devices that need this workaround the audio mode goes back to 0, which is
        // AudioManager.MODE_NORMAL.
        if (Hacks.needGalaxySAudioHack()) {
            audioManager.setMode(0);
        }
        autoAnswer = false;
        if (!BluetoothManager.getInstance().isBluetoothHeadsetAvailable()) {
            Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(41, '\0', 1886).intern());
            setSpeakerOn(false);
        }
    }

    /**
     * Starts or stops listening to the proximity sensor. The initialized flag guards against
     * registering twice or unregistering when nothing is registered.
     */
    public final void setProximityMonitoring(boolean enabled) {
        Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(32, '\0', 1927).intern() + enabled);
        if (enabled) {
            if (!initialized) {
                int next = cycleLast + 87;
                stateIndex = next % 128;
                if (next % 2 != 0) {
                    sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
                    initialized = false;
                } else {
                    sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
                    initialized = true;
                }
            }
        } else if (initialized) {
            int next = cycleLast + 113;
            stateIndex = next % 128;
            // Once the listener is gone no event can release the wake lock any more. It is
            // released here so the screen is not left off after the call.
            sensorManager.unregisterListener(this);
            initialized = false;
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int next = stateIndex + 63;
        cycleLast = next % 128;
        if (next % 2 == 0 ? event.timestamp != 1L : event.timestamp != 0L) {
            // The threshold is the sensor's own maximum range, capped at 4.001 cm. For example, a
            // sensor with a 5.0 cm range uses 4.001, so a reading of 0 is near and 5.0 is far. A
            // sensor with a 1.0 cm range keeps 1.0.
            float distanceInCm = event.values[0];
            float maxDistance = event.sensor.getMaximumRange();
            Log.d(decodeChars(25, '\0', 234).intern() + distanceInCm
                    + decodeChars(19, '\uab28', 259).intern() + maxDistance
                    + decodeChars(1, '\0', 278).intern());

            if (maxDistance <= 4.001F) {
                int counter = stateIndex + 41;
                cycleLast = counter % 128;
                if (counter % 2 == 0) {
                    ((StackManager) null).superHashCode();
                }
            } else {
                maxDistance = 4.001F;
            }

            // an object is close to the sensor
            boolean near;
            // The comparison is strict. A reading equal to the threshold, which is what a sensor
            // at its full range reports, counts as far.
            if (distanceInCm < maxDistance) {
                int counter = cycleLast + 53;
                stateIndex = counter % 128;
                near = true;
            } else {
                int counter = cycleLast + 25;
                stateIndex = counter % 128;
                near = false;
            }

            // The wake lock is held only while something is near and is released as soon as it
            // moves away. The isHeld checks keep each acquire or release from running twice.
            if (!near) {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            } else if (wakeLock != null && !wakeLock.isHeld()) {
                int counter = cycleLast + 17;
                stateIndex = counter % 128;
                if (counter % 2 != 0) {
                    wakeLock.acquire();
                    int length = ((Object[]) null).length;
                } else {
                    wakeLock.acquire();
                }
            }
        }
    }

    @Override
    public void onInfoReceived(Core core, Call call, InfoMessage message) {
        Log.d(decodeChars(27, '\0', 1959).intern() + call.getRemoteAddress().asString());

        Content content = message.getContent();

        if (content != null) {
            Log.d(decodeChars(39, '\ue2c4', 1986).intern()
                    + content.getType()
                    + decodeChars(1, '\u787a', 2025).intern()
                    + content.getSubtype()
                    + decodeChars(11, '\ubffc', 2026).intern()
                    + content.getStringBuffer()
                    + decodeChars(1, '\0', 278).intern());
        }
        int next = stateIndex + 117;
        cycleLast = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public void onTryingReceived(Core core, Call call) {
        int next = cycleLast + 113;
        stateIndex = next % 128;
        Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(14, '\0', 2037).intern());
        int after = stateIndex + 123;
        cycleLast = after % 128;
    }

    @Override
    public void onSubscriptionStateChanged(Core core, Event event, SubscriptionState state) {
        Log.d(decodeChars(30, '\ub343', 2051).intern() + state
                + decodeChars(15, '\u8c88', 2081).intern() + event.getName());
        int next = stateIndex + 103;
        cycleLast = next % 128;
    }

    @Override
    @SuppressLint("Wakelock")
    public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
        String tag = decodeChars(21, '\ued1c', 151).intern();
        Logger.log(tag, decodeChars(19, '\0', 2096).intern() + state.toString());
        Logger.log(tag, decodeChars(16, '\ua69f', 2115).intern(), state, decodeChars(1, '\0', 278).intern());

        // an incoming call that replaces another one is ignored
        if (state == Call.State.IncomingReceived
                && !call.equals(core.getCurrentCall()) && call.getReplacedCall() != null) {
            return;
        }

        // Only the sole incoming call becomes currentCall. A second call arriving while one is
        // active does not replace it.
        if (state == Call.State.IncomingReceived || state == Call.State.IncomingEarlyMedia) {
            if (this.core.getCallsNb() == 1) {
                currentCall = call;
            }
        } else if (call == currentCall) {
            int next = cycleLast + 121;
            stateIndex = next % 128;
            if (autoAnswer) {
                resetAudioRouting();
            }
        }

        if (state == Call.State.Connected) {
            // Routing and audio focus on connect are applied only to an incoming call that is the
            // only call. For one manufacturer the route is skipped on a specific model, and focus
            // is still requested.
            if (this.core.getCallsNb() == 1) {
                int next = stateIndex + 37;
                cycleLast = next % 128;
                if (call.getDir() == Call.Dir.Incoming) {
                    int counter = stateIndex + 5;
                    cycleLast = counter % 128;
                    if (Build.MANUFACTURER.equals(decodeChars(14, '\ufc84', 2131).intern())) {
                        int modelCounter = stateIndex + 81;
                        cycleLast = modelCounter % 128;
                        if (modelCounter % 2 == 0) {
                            if (!Build.MODEL.equals(decodeChars(5, '\ua8a7', 17236).intern())) {
                                applyAudioRoute();
                            }
                        } else if (!Build.MODEL.equals(decodeChars(15, '\ua8a7', 2145).intern())) {
                            applyAudioRoute();
                        }
                    } else {
                        applyAudioRoute();
                    }
                    requestAudioFocus(AudioManager.STREAM_VOICE_CALL);
                }
            }

            // On devices needing soft volume the call stream is raised by one step. Flag 1 is
            // AudioManager.FLAG_SHOW_UI, so the volume panel is shown.
            if (Hacks.needSoftvolume()) {
                Logger.log(tag, decodeChars(28, '\0', 2160).intern());
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        AudioManager.ADJUST_RAISE, 1);
            }
        }

        if (state == Call.State.End || state == Call.State.Error) {
            // Cleanup runs only when the last call has ended, so ending one of several calls keeps
            // proximity monitoring and audio focus.
            if (this.core.getCallsNb() == 0) {
                setProximityMonitoring(false);
                Context context = mContext;
                abandonAudioFocus();
                // mContext is static and may be unset. In that case the audio mode and speaker are
                // left unchanged.
                if (context != null) {
                    int next = cycleLast + 41;
                    stateIndex = next % 128;
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                            decodeChars(5, '\u5e93', 2188).intern());
                    // The mode and speaker are reset only when the telephony stack reports no
                    // call. This leaves audio alone while a cellular call is active.
                    if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                        int counter = stateIndex + 67;
                        cycleLast = counter % 128;
                        Logger.log(tag, decodeChars(33, '\u717e', 2193).intern());
                        audioManager.setMode(0);
                        Logger.log(tag, decodeChars(46, '\u3064', 2226).intern());
                        setSpeakerOn(false);
                    }
                }
            }
        }

        if (state == Call.State.OutgoingInit) {
            int next = stateIndex + 69;
            cycleLast = next % 128;
            // For outgoing calls the route is applied unless both the manufacturer and the model
            // match. Audio focus is requested in every case.
            if (!Build.MANUFACTURER.equals(decodeChars(14, '\ufc84', 2131).intern())
                    || !Build.MODEL.equals(decodeChars(15, '\ua8a7', 2145).intern())) {
                applyAudioRoute();
            }
            requestAudioFocus(AudioManager.STREAM_VOICE_CALL);
        }

        // Routing is applied again once media streams run, since the route chosen at connect time
        // may not hold after streams start.
        if (state == Call.State.StreamsRunning) {
            applyAudioRoute();
            int next = cycleLast + 53;
            stateIndex = next % 128;
        }
    }

    @Override
    public void onNotifyReceived(Core core, Event event, String notifyEvent, Content body) {
        Log.d(decodeChars(26, '\0', 2272).intern() + notifyEvent);
        if (body != null) {
            Log.d(decodeChars(13, '\uf6ea', 2298).intern()
                    + body.getType()
                    + decodeChars(1, '\u787a', 2025).intern()
                    + body.getSubtype()
                    + decodeChars(6, '\0', 2311).intern()
                    + body.getStringBuffer());
        }
        int next = cycleLast + 77;
        stateIndex = next % 128;
    }

    @Override
    public void onReasonReceived(Core core, Call call, String reason) {
        int next = stateIndex + 39;
        cycleLast = next % 128;
        if (next % 2 != 0) {
            Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(14, '\u14a3', 2317).intern());
        } else {
            Logger.log(decodeChars(87, '\ued1c', 23916).intern(), decodeChars(64, '\u14a3', 7532).intern());
        }
        int after = cycleLast + 23;
        stateIndex = after % 128;
    }

    @Override
    public void onRegistrationStateChanged(Core core, ProxyConfig cfg, RegistrationState state, String message) {
        Log.i(decodeChars(24, '\u7c75', 2331).intern() + state + decodeChars(1, '\0', 278).intern());
        // The state is matched by its string form, not by identity.
        if (RegistrationState.Ok.toString().equals(state.toString())) {
            int next = cycleLast + 81;
            stateIndex = next % 128;
            Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(15, '\ue35b', 2355).intern());
        }
        // A failed registration only logs the active network's details; nothing here retries.
        // mContext must be set by this point, since it is dereferenced without a check.
        if (state == RegistrationState.Failed) {
            ConnectivityManager cm =
                    (ConnectivityManager) mContext.getSystemService(decodeChars(12, '\u726a', 2370).intern());
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // there is no active network when the device is offline
            if (activeNetwork != null) {
                Log.i(decodeChars(21, '\0', 2382).intern() + activeNetwork.getTypeName());
                if (activeNetwork.isAvailable()) {
                    int next = stateIndex + 77;
                    cycleLast = next % 128;
                    if (activeNetwork.isConnected()) {
                        Log.i(decodeChars(27, '\u4dc8', 2403).intern());
                    }
                }
                Log.i(decodeChars(38, '\0', 2430).intern()
                        + activeNetwork.getReason()
                        + decodeChars(3, '\uf500', 2468).intern()
                        + activeNetwork.getExtraInfo());
                Log.i(decodeChars(21, '\ua2ab', 2471).intern()
                        + activeNetwork.getState()
                        + decodeChars(3, '\uf500', 2468).intern()
                        + activeNetwork.getDetailedState());
            }

            int next = stateIndex + 101;
            cycleLast = next % 128;
        }
        int after = cycleLast + 41;
        stateIndex = after % 128;
        if (after % 2 != 0) {
            ((StackManager) null).superHashCode();
        }
    }

    @Override
    public void onReceivedVideoSizeChanged(Core core) {
        int next = stateIndex + 25;
        cycleLast = next % 128;
        if (next % 2 != 0) {
            Logger.log(decodeChars(21, '\ued1c', 151).intern(),
                    decodeChars(24, '\u61e0', 2492).intern());
        } else {
            Logger.log(decodeChars(40, '\ued1c', 21557).intern(),
                    decodeChars(69, '\u61e0', 4519).intern());
        }
    }

    @Override
    public void onReconnectModeOn(Core core, boolean retryFailure) {
        int next = cycleLast + 77;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(17, '\u952a', 2516).intern());
        } else {
            Logger.log(decodeChars(114, '\ued1c', 25104).intern(), decodeChars(59, '\u952a', 27662).intern());
        }
        int after = stateIndex + 55;
        cycleLast = after % 128;
        if (after % 2 == 0) {
            int quotient = 20 / 0;
        }
    }

    @Override
    public void onPublishStateChanged(Core core, Event event, PublishState state) {
        Log.d(decodeChars(25, '\u8ab0', 2533).intern() + state
                + decodeChars(16, '\0', 2558).intern() + event.getName());
        int next = stateIndex + 113;
        cycleLast = next % 128;
        if (next % 2 == 0) {
            ((StackManager) null).superHashCode();
        }
    }

    @Override
    public void onPushSentReceived(Core core, Call call) {
        int next = cycleLast + 9;
        stateIndex = next % 128;
        Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(16, '\0', 2574).intern());
        int after = cycleLast + 103;
        stateIndex = after % 128;
    }
}
