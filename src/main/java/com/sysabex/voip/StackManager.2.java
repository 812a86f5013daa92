package com.sysabex.voip;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.Vibrator;

import java.io.File;
import java.util.ArrayList;

import common.EventHandler;
import common.Logger;

import org.linphone.CallManager;
import org.linphone.LinphoneUtils;
import org.linphone.core.AccountCreatorListener;
import org.linphone.core.Address;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.PayloadType;
import org.linphone.core.Reason;
import org.linphone.core.tools.H264Helper;
import org.linphone.core.tools.OpenH264DownloadHelper;
import org.linphone.mediastream.Log;
import org.linphone.receivers.BluetoothManager;

/**
 * Singleton that owns the Core and the audio, vibration, power and proximity-sensor services, and
 * receives core, sensor and account-creator callbacks.
 */
public class StackManager implements CoreListener, SensorEventListener, AccountCreatorListener {
    // Branch-guard counters stepped throughout the class; stateIndex always stays even and
    // cycleLast odd, so the guarded failure branches are never taken.
    static int stateIndex = 0;
    /**
     * Volatile so the unlocked null check in getInstance never sees a half-built instance.
     */
    private static volatile StackManager instance;
    public static boolean destroyed;
    public final AudioManager audioManager;
    private final Vibrator vibrator;
    private final PowerManager powerManager;
    private final SensorManager sensorManager;
    private final Sensor proximitySensor;
    private final Resources resources;
    private final String domain;
    private final String logDirPath;
    private final String configDir;
    public static Context appContext;
    EventHandler eventHandler;
    public Core core;
    public Address address;
    private String chatDirPath;
    private String callLogPath;
    private String cachePath;
    private String configPath;
    private String chatDatabasePath;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public static CountDownTimer timer;
    public Reason lastReason;
    public static ArrayList<PayloadType> payloadTypes;
    public static int audioMode;

    static int cycleLast = 1;

    /**
     * Reads only the given context; getInstance passes appContext, so setContext must have run
     * before the first getInstance or getContext-based calls fail here.
     */
    private StackManager(Context context) {
        destroyed = false;
        appContext = context;

        configDir = context.getFilesDir().getAbsolutePath();
        domain = configDir + decodeChars(13, '\uf0ca', 8).intern();
        this.chatDirPath = configDir + decodeChars(11, '\0', 21).intern();
        this.callLogPath = configDir + decodeChars(12, '\0', 32).intern();
        cachePath = configDir + decodeChars(11, '\0', 44).intern();
        configPath = configDir + decodeChars(13, '\u8d6c', 55).intern();
        this.chatDatabasePath = configDir + decodeChars(20, '\0', 68).intern();
        logDirPath = configDir + decodeChars(11, '\u3c78', 88).intern();

        audioManager = (AudioManager) context.getSystemService(decodeChars(5, '\0', 99).intern());
        vibrator = (Vibrator) context.getSystemService(decodeChars(8, '\0', 104).intern());
        powerManager = (PowerManager) context.getSystemService(decodeChars(5, '\u6e31', 112).intern());
        sensorManager = (SensorManager) context.getSystemService(decodeChars(6, '\u3b8d', 117).intern());
        // Type 8 is Sensor.TYPE_PROXIMITY; getDefaultSensor returns null on devices without one.
        proximitySensor = sensorManager.getDefaultSensor(8);
        resources = context.getResources();

        this.audioFocusListener = new StackManager$5(this);

        // mkdir makes only the last directory level; a failure is only logged and construction
        // goes on.
        File file = new File(logDirPath);
        if (!file.exists()) {
            boolean created = file.mkdir();
            if (!created) {
                Log.e(decodeChars(10, '\0', 123).intern() + logDirPath + decodeChars(18, '\ud111', 133).intern());
                // Overwritten at the next step; every update adds an odd constant, which keeps the
                // parity rule, and an even constant would break it.
                stateIndex = (cycleLast + 5) % 128;
            }
        }
        stateIndex = (cycleLast + 17) % 128;
        if (stateIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Affects only instances built later; an existing instance keeps the services it took from its
     * own context.
     */
    public static void setContext(Context context) {
        cycleLast = (stateIndex + 5) % 128;
        // cycleLast is odd here, so the default branch always runs.
        switch (cycleLast % 2 == 0 ? 49 : 41) {
            case 49: {
                appContext = context;
                Object[] objectArray = null;
                int n = objectArray.length;
                break;
            }
            default: {
                appContext = context;
            }
        }
        stateIndex = (cycleLast + 81) % 128;
    }

    /**
     * Double-checked locking on the class; the instance is built from appContext as it stands on
     * the first call.
     */
    public static StackManager getInstance() {
        if (instance == null) {
            synchronized (StackManager.class) {
                if (instance == null) {
                    instance = new StackManager(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: any old instance is released first so only one Core exists, then initCore
     * runs before getCore, which otherwise returns a null core.
     */
    public static synchronized void initialize(Context context, UserData userData) {
        stateIndex = (cycleLast + 101) % 128;
        Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(27, '\0', 172).intern());
        if (instance != null) {
            stateIndex = (cycleLast + 11) % 128;
            // stateIndex is even here, so this first branch is always the one taken.
            if (stateIndex % 2 == 0) {
                Logger.warn(decodeChars(21, '\ued1c', 151).intern(), decodeChars(35, '\u3bf6', 199).intern());
                destroyInstance();
            } else {
                Logger.warn(decodeChars(76, '\ued1c', 28491).intern(), decodeChars(120, '\u3bf6', 17785).intern());
                destroyInstance();
            }
        }
        StackManager stackManager = StackManager.getInstance();
        stackManager.initCore(context, userData);

        getCore().clearProxyConfig();
        OpenH264DownloadHelper.setOpenH264DownloadEnabled(false);
        H264Helper.setH264Mode(H264Helper.MODE_MEDIA_CODEC, StackManager.getCore());
    }

    /**
     * Creates the instance through getInstance if none exists, and returns null until initCore has
     * set the core.
     */
    public static synchronized Core getCore() {
        stateIndex = (cycleLast + 77) % 128;
        Core core = StackManager.getInstance().core;
        if (stateIndex % 2 != 0) {
            ((StackManager) null).superHashCode();
        }
        return core;
    }

    public static boolean shouldReinviteWithVideo() {
        stateIndex = (cycleLast + 31) % 128;
        boolean reinviteWithVideo = CallManager.getInstance().reinviteWithVideo();
        if (stateIndex % 2 != 0) {
            ((StackManager) null).superHashCode();
        }
        stateIndex = (cycleLast + 99) % 128;
        if (stateIndex % 2 != 0) {
            int n = 18 / 0;
        }
        return reinviteWithVideo;
    }

    /**
     * Reports destroyed if the flag is set, no instance exists, or the instance has no core yet.
     */
    public static synchronized boolean isDestroyed() {
        stateIndex = (cycleLast + 55) % 128;
        if (stateIndex % 2 != 0) {
            boolean wasDestroyed = destroyed;
            ((StackManager) null).superHashCode();
            if (wasDestroyed) {
                return true;
            }
        } else if (destroyed) {
            return true;
        }
        if (instance == null) {
            return true;
        }
        stateIndex = (cycleLast + 123) % 128;
        if (stateIndex % 2 != 0) {
            Core current = instance.core;
            ((StackManager) null).superHashCode();
            if (current == null) {
                return true;
            }
        } else if (instance.core == null) {
            return true;
        }
        cycleLast = (stateIndex + 27) % 128;
        if (cycleLast % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return false;
    }

    /**
     * Returns null instead of calling getCore, which would build a fresh instance after
     * destroyInstance.
     */
    public static synchronized Core getCoreIfAvailable() {
        cycleLast = (stateIndex + 93) % 128;
        boolean wasDestroyed = destroyed;
        if (cycleLast % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (!wasDestroyed && instance != null) {
            return getCore();
        }
        Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(82, '\u704f', 279).intern());
        stateIndex = (cycleLast + 25) % 128;
        return null;
    }

    /**
     * Not synchronized; the volatile field is read once so the test and the result agree.
     */
    public static final boolean hasInstance() {
        cycleLast = (stateIndex + 73) % 128;
        StackManager current = instance;
        if (cycleLast % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (current == null) {
            cycleLast = (stateIndex + 39) % 128;
            if (cycleLast % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return false;
        }
        stateIndex = (cycleLast + 81) % 128;
        return true;
    }

    public static boolean adjustVolumeKey(int keyCode) {
        stateIndex = (cycleLast + 17) % 128;
        boolean handled = LinphoneUtils.onKeyVolumeAdjust(keyCode);
        if (stateIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        cycleLast = (stateIndex + 1) % 128;
        if (cycleLast % 2 == 0) {
            ((StackManager) null).superHashCode();
        }
        return handled;
    }

    public static boolean checkHighBandwidth(Context context) {
        cycleLast = (stateIndex + 113) % 128;
        boolean highBandwidth = LinphoneUtils.isHighBandwidthConnection(context);
        cycleLast = (stateIndex + 97) % 128;
        return highBandwidth;
    }

    /**
     * destroyed stays true until the next constructor resets it; instance is cleared only after
     * release so release still runs on a reachable instance.
     */
    public static synchronized void destroyInstance() {
        stateIndex = (cycleLast + 15) % 128;
        Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(20, '\0', 361).intern());
        if (instance == null) {
            Logger.log(decodeChars(12, '\uf7f3', 381).intern(), decodeChars(15, '\uc1dd', 393).intern());
            cycleLast = (stateIndex + 123) % 128;
            if (cycleLast % 2 == 0) {
                int n = 87 / 0;
            }
        } else {
            instance.mediaSession = null;
            destroyed = true;
            instance.release();
            instance = null;
        }
    }


    public final void setSpeakerOn(boolean value) {
        String tag = decodeChars(21, '\ued1c', 151).intern();
        StringBuilder stringBuilder = new StringBuilder().append(decodeChars(17, '\0', 408).intern());
        String state;
        if (value) {
            state = decodeChars(7, '\u0139', 425).intern();
        } else {
            state = decodeChars(8, '\u4039', 432).intern();
        }
        Logger.log(tag, stringBuilder.append(state).append(decodeChars(33, '\ud786', 440).intern()).toString());
        // Bluetooth SCO is turned off on every call, even when no core exists.
        BluetoothManager.getInstance().disableBluetoothSCO();
        if (core == null) {
            Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(56, '\u57d1', 473).intern());
        } else {
            if (core.getCurrentCall() != null) {
                boolean bl;
                stateIndex = (cycleLast + 81) % 128;
                boolean bl2 = core.getCurrentCall().getCurrentParams().videoEnabled();
                if (stateIndex % 2 != 0) {
                    ((StackManager) null).superHashCode();
                }
                // Proximity monitoring is on only for an audio-only call with the speaker off; a
                // video call always turns it off.
                if (bl2) {
                    cycleLast = (stateIndex + 107) % 128;
                    if (cycleLast % 2 == 0) {
                        ((StackManager) null).superHashCode();
                    }
                    bl = false;
                } else {
                    bl = !value;
                }
                this.setProximityMonitoring(bl);
                cycleLast = (stateIndex + 117) % 128;
            }
            // Speaker routing and gain change only when a core exists; without one the request is
            // just logged.
            this.audioManager.setSpeakerphoneOn(value);
            this.applyDeviceAudioGain(value);
        }

    }

}
