/*
 * Wraps a Linphone Core as a process-wide singleton. It sets up the SIP stack, registers accounts,
 * places and ends calls, and manages Android audio mode, focus, ringing, proximity and codecs
 * around those calls. setContext must store a Context before getInstance or initialize first
 * builds the object. initialize then runs initCore, which copies raw config resources, creates and
 * starts the Core, and schedules a Timer that calls iterate every 20 ms; setupCore finishes
 * configuration once onGlobalStateChanged reports GlobalState.On. Call-state callbacks start and
 * undo audio routing, focus and proximity monitoring, and destroyInstance with release stop the
 * timer and Core.
 */
package com.sysabex.voip;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.media.session.MediaSessionCompat;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import common.CallStateListener;
import common.EventHandler;
import org.linphone.core.AccountCreatorListener;
import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.PayloadType;
import org.linphone.core.ProxyConfig;
import org.linphone.core.Reason;
import java.io.File;
import common.Logger;
import org.linphone.CallManager;
import org.linphone.LinphoneUtils;
import org.linphone.core.tools.H264Helper;
import org.linphone.core.tools.OpenH264DownloadHelper;
import org.linphone.mediastream.Log;
import org.linphone.receivers.BluetoothManager;
import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import com.sysabex.bip.R;
import java.util.TimerTask;
import common.CallAction;
import common.ConnectivityType;
import common.FeatureFlags;
import org.linphone.core.AVPFMode;
import org.linphone.core.Factory;
import org.linphone.core.LinphoneCoreException;
import org.linphone.mediastream.Version;
import org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.media.session.PlaybackStateCompat;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import android.hardware.SensorEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import org.linphone.core.Content;
import org.linphone.core.Event;
import org.linphone.core.InfoMessage;
import org.linphone.core.PublishState;
import org.linphone.core.RegistrationState;
import org.linphone.core.SubscriptionState;
import org.linphone.mediastream.video.capture.hwconf.Hacks;
import android.content.SharedPreferences;
import java.util.Arrays;
import common.BuildFlags;
import common.DtmfListener;
import org.linphone.core.AccountCreator;
import org.linphone.core.AuthInfo;
import org.linphone.core.AuthMethod;
import org.linphone.core.ChatRoom;
import org.linphone.core.ConfiguringState;
import org.linphone.core.GlobalState;
import org.linphone.core.TransportType;
import org.linphone.core.Transports;
import android.view.KeyEvent;
import common.AppInfo;
import common.DeviceSettingsRepository;
import org.linphone.core.CallParams;
import common.PairTransformer;
import org.linphone.core.CallLog;
import org.linphone.core.CallStats;
import org.linphone.core.ChatMessage;
import org.linphone.core.EcCalibratorStatus;
import org.linphone.core.Friend;
import org.linphone.core.FriendList;
import org.linphone.core.PresenceModel;
import org.linphone.core.VersionUpdateCheckResult;

public class StackManager implements CoreListener, SensorEventListener, AccountCreatorListener {

    /**
     * Holds the single instance. It is volatile so the double-checked locking in getInstance sees
     * a fully built object from other threads. destroyInstance sets it back to null, after which
     * the next getInstance or getCore builds a fresh one.
     */
    private static volatile StackManager instance;
    public static boolean isRegistered;
    /**
     * CountDownTimer that updateCallVideo cancels and clears before it accepts a call update.
     */
    public static CountDownTimer timer;
    /**
     * Codecs recorded by enableCodec and enableCodecIfPresent. setupCodecs and
     * applyCodecPreferences replace it with an empty list before enabling anything, so it must be
     * set before either helper runs. Video codecs switched on directly through PayloadType.enable
     * are not added.
     */
    public static ArrayList<PayloadType> payloadTypes;
    public static int currentState;
    /**
     * The constructor reads its files directory, system services and resources from this Context,
     * so it has to be stored through setContext before the first getInstance.
     */
    public static Context appContext;
    static int decodeIndex = 0;
    static int decodeStep = 1;
    private static long decodeKey = -895100302957031382L;
    private static char[] encodedChars;
    public Address address;
    private MediaSessionCompat mediaSession;
    /**
     * True while this object is registered as the proximity sensor listener.
     * setProximityMonitoring checks it so that registering and unregistering happen once per
     * change rather than on every call.
     */
    private boolean initialized;
    /**
     * Set true by startRinging once ringing or vibration was requested, and cleared by
     * resetAudioRouting. onCallStateChanged reads it to decide whether a ringtone and vibration
     * still need tearing down.
     */
    public boolean autoAnswer;
    /**
     * Whether a focus request was granted and not yet given back. requestAudioFocus skips a second
     * request while it is true.
     */
    private boolean audioFocusHeld;
    /**
     * Proximity wake lock created in setupCore. It stays null until the Core has reached the On
     * state, which onSensorChanged checks before touching it.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Incoming call noted when it is the only call. Later state changes of this same call stop the
     * ringtone in onCallStateChanged.
     */
    private Call currentCall;
    /**
     * Set by release and destroyInstance and cleared by the constructor. isDestroyed and
     * getCoreIfAvailable read it so a stopped Core is not handed out.
     */
    public static boolean destroyed;
    private Timer coreTimer;
    /**
     * Default account stored by configureAccount when tcp is false. placeCall uses it for call
     * types that do not look up a matching account.
     */
    private ProxyConfig proxyConfig;
    /**
     * Ringtone player. It is non-null while ringing, released and nulled by resetAudioRouting, and
     * while present it makes startRinging skip creating a second player.
     */
    private MediaPlayer mediaPlayer;
    public boolean speakerEnabled;
    public boolean microphoneMuted;
    EventHandler eventHandler;
    public boolean inCall;
    public Reason lastReason;
    public CallStateListener callState;
    public Core core;
    /**
     * Receivers of forwarded events. addListener keeps at most one per class name, and
     * onDtmfReceived passes digits to those that also implement DtmfListener.
     */
    public List<CallListener> listeners = new ArrayList<>();
    private final String cachedString = decodeChars(8, '\u1a1c', 0).intern();
    /**
     * Directory the constructor creates when absent. setupCore passes it to the Core as the
     * user-certificates path.
     */
    private final String logDirPath;
    /**
     * Absolute files directory of the app. Every other path field is this value plus a decoded
     * suffix.
     */
    private final String configDir;
    private String userName;
    private String password;
    private String displayName;
    private String phoneNumber;
    private String authToken;
    /**
     * A file path under the files directory. initCore copies R.raw.lpconfig to it when it does not
     * exist yet.
     */
    private final String domain;
    public final AudioManager audioManager;
    private final Vibrator vibrator;
    private final PowerManager powerManager;
    private final SensorManager sensorManager;
    private final Sensor proximitySensor;
    private final Resources resources;
    /**
     * The same listener object goes to requestAudioFocus and abandonAudioFocus, as AudioManager
     * matches a release to its request by this object.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    // Loads the encoded character table used to decode strings.
    static {
        try {
            char[] cs = new char[4075];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 4075);
            encodedChars = cs;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    // Branch-guard counters stepped throughout the class; stateIndex always stays even and
    // cycleLast odd, so the guarded failure branches are never taken.
    static int stateIndex = 0;
    /**
     * Paths built in the constructor. setupCore hands cachePath to the Core as the root CA file,
     * configPath as the play file and chatDatabasePath as the chat database. callLogPath and
     * chatDirPath become the Core's config and factory config files in initCore.
     */
    private String chatDirPath;
    private String callLogPath;
    private String cachePath;
    private String configPath;
    private String chatDatabasePath;
    public static int audioMode;

    static int cycleLast = 1;

    /**
     * Builds every path from the app's files directory and fetches system services, so it needs a
     * non-null Context in appContext. It marks the stack as not destroyed, because a new instance
     * replaces any one that destroyInstance tore down.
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

        // The decoded names select system services. Each result is cast to the manager type its
        // field declares, so a name and type that disagree throw ClassCastException here.
        audioManager = (AudioManager) context.getSystemService(decodeChars(5, '\0', 99).intern());
        vibrator = (Vibrator) context.getSystemService(decodeChars(8, '\0', 104).intern());
        powerManager = (PowerManager) context.getSystemService(decodeChars(5, '\u6e31', 112).intern());
        sensorManager = (SensorManager) context.getSystemService(decodeChars(6, '\u3b8d', 117).intern());
        // Type 8 is the platform value of Sensor.TYPE_PROXIMITY. Its readings feed onSensorChanged
        // once setProximityMonitoring registers this object.
        proximitySensor = sensorManager.getDefaultSensor(8);
        resources = context.getResources();

        // Created once here so requestAudioFocus and abandonAudioFocus share one listener object.
        this.audioFocusListener = new StackManager$5(this);

        // mkdir creates only the last path element, so the parent must already exist. That parent
        // is the files directory, which getFilesDir creates if needed.
        File file = new File(logDirPath);
        if (!file.exists()) {
            boolean created = file.mkdir();
            if (!created) {
                Log.e(decodeChars(10, '\0', 123).intern() + logDirPath + decodeChars(18, '\ud111', 133).intern());
                stateIndex = (cycleLast + 5) % 128;
            }
        }
        stateIndex = (cycleLast + 17) % 128;
        if (stateIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Both branches store the Context. It must run before the first getInstance, because the
     * constructor reads appContext.
     */
    public static void setContext(Context context) {
        cycleLast = (stateIndex + 5) % 128;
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
     * The unsynchronized first test avoids taking the lock on every call. The second test inside
     * the lock stops two threads that both saw null from building two instances. Because the
     * instance is built lazily, calling this after destroyInstance brings the singleton back.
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
     * Replaces any existing instance. The old one is destroyed and its Core stopped before
     * getInstance builds a fresh one, so accounts and listeners on the old Core are lost. After
     * initCore it clears proxy configs on the new Core, turns off OpenH264 download and selects
     * the MediaCodec H.264 mode. The context argument goes to initCore, while the constructor
     * still reads appContext.
     */
    public static synchronized void initialize(Context context, UserData userData) {
        stateIndex = (cycleLast + 101) % 128;
        Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(27, '\0', 172).intern());
        if (instance != null) {
            stateIndex = (cycleLast + 11) % 128;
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
     * Goes through getInstance, so it builds a new instance when none exists. Callers that must
     * not revive a destroyed stack use getCoreIfAvailable. The result is null if initCore could
     * not create the Core.
     */
    public static synchronized Core getCore() {
        stateIndex = (cycleLast + 77) % 128;
        Core core = StackManager.getInstance().core;
        if (stateIndex % 2 != 0) {
            ((StackManager) null).superHashCode();
        }
        return core;
    }

    /**
     * Delegates to CallManager.reinviteWithVideo and returns its answer.
     */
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
     * Returns true when the destroyed flag is set, no instance exists, or the instance has no
     * Core. After destroyInstance, both the flag and the null instance make it true. Unlike
     * getCore it never builds an instance.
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
     * Returns the Core only when an instance exists and is not destroyed; otherwise it logs and
     * returns null. Testing before calling getCore keeps it from creating a new instance. The
     * returned value can still be null if the instance has no Core.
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
     * Reads instance once into a local, so the answer reflects a single snapshot even while
     * another thread changes the field.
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

    /**
     * Passes the key code to LinphoneUtils.onKeyVolumeAdjust and returns whether that call handled
     * it.
     */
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

    /**
     * Returns LinphoneUtils' judgement of whether the current connection counts as high bandwidth.
     */
    public static boolean checkHighBandwidth(Context context) {
        cycleLast = (stateIndex + 113) % 128;
        boolean highBandwidth = LinphoneUtils.isHighBandwidthConnection(context);
        cycleLast = (stateIndex + 97) % 128;
        return highBandwidth;
    }

    /**
     * The media session is dropped and destroyed is set before release stops the timer and Core,
     * and instance is nulled last, so the next getInstance builds a new object. Like initialize
     * and getCoreIfAvailable, this method is synchronized on the class, so those cannot interleave
     * with it. With no instance it only logs.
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


    /**
     * Bluetooth SCO is turned off first, which takes audio off a Bluetooth headset route before
     * the speaker choice is applied. With no Core the method only logs and leaves the speakerphone
     * untouched. During a call, proximity monitoring follows the speaker choice, and the device
     * gain is reapplied afterwards.
     */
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
                // Worked cases: an audio-only call with value false gives bl true, so the screen
                // can blank near the ear. An audio-only call with value true gives false. A video
                // call gives false regardless of value.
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
            this.audioManager.setSpeakerphoneOn(value);
            // Gains differ between speaker and earpiece, so applyDeviceAudioGain runs after each
            // switch.
            this.applyDeviceAudioGain(value);
        }

    }
    /**
     * Timer whose thread calls core.iterate every 20 ms. initCore starts it and release cancels
     * it.
     */
    private Timer timer2;
    public Address callAddress;

    // Counters that select between the branch variants below
    static int flowCounter = 0;
    static int flowSeed = 1;

    // Places an outgoing call through the proxy configuration chosen for the call type.
    public final void placeCall(String destination, int callType, boolean sameIp, String proxyDomain, String callId, String username)
    {
        int i1 = flowSeed + 109;
        flowCounter = i1 % 128;
        String tag;
        if (i1 % 2 != 0)
        {
            tag = decodeChars(16, '\ued1c', 12263).intern();
            Logger.info(tag, decodeChars(61, '\u4cc7', 5604).intern());
        }
        else
        {
            tag = decodeChars(21, '\ued1c', 151).intern();
            Logger.info(tag, decodeChars(23, '\u4cc7', 529).intern());
        }

        // The guards run in order. An empty destination, a missing Core or a call already in
        // progress each log and return without placing a call.
        if (TextUtils.isEmpty(destination))
        {
            int i2 = flowCounter + 81;
            flowSeed = i2 % 128;
            if (i2 % 2 == 0)
            {
                Logger.info(tag, decodeChars(63, '\u5c18', 31128).intern());
            }
            else
            {
                Logger.info(tag, decodeChars(41, '\u5c18', 552).intern());
            }
            return;
        }
        if (core == null)
        {
            Logger.info(tag, decodeChars(29, '\u99f0', 593).intern());
            return;
        }
        if (core.inCall())
        {
            int i2 = flowSeed + 39;
            flowCounter = i2 % 128;
            if (i2 % 2 != 0)
            {
                Logger.info(tag, decodeChars(19, '\ub5d7', 13196).intern());
            }
            else
            {
                Logger.info(tag, decodeChars(34, '\ub5d7', 622).intern());
            }
            return;
        }

        // Some call types use the proxy matching the given domain and user instead of the default one
        ProxyConfig proxyConfig1 = proxyConfig;
        boolean useMatchingProxy = true;
        // Types 50 and 51 always use the matching account. Other types use it only for one extra
        // type (60 or 53, depending on the counter parity) or for type 34 while callState is
        // active; everything else keeps the stored default proxyConfig. Example: type 34 with an
        // inactive callState keeps proxyConfig.
        if (callType != 50 && callType != 51)
        {
            int i2 = flowCounter + 111;
            flowSeed = i2 % 128;
            useMatchingProxy = !((i2 % 2 == 0 ? callType != 60 : callType != 53)
                    && (callType != 34 || !callState.isActive()));
        }
        if (useMatchingProxy)
        {
            proxyConfig1 = null;
            // Picks the first account whose domain equals proxyDomain and whose identity user name
            // equals username, both compared ignoring case. With no match, proxyConfig1 stays null
            // and the call is abandoned below.
            for (ProxyConfig candidate : core.getProxyConfigList())
            {
                if (candidate.getDomain().equalsIgnoreCase(proxyDomain)
                        && candidate.getIdentityAddress().getUsername().equalsIgnoreCase(username))
                {
                    Logger.info(tag, new StringBuilder().append(decodeChars(36, '\u2e48', 656).intern())
                            .append(candidate.getDomain()).append(decodeChars(14, '\u5681', 692).intern())
                            .append(username).append(decodeChars(7, '\uf95f', 706).intern()).append(callType).toString());
                    int i3 = flowCounter + 47;
                    flowSeed = i3 % 128;
                    proxyConfig1 = candidate;
                    break;
                }
            }
        }

        // Also reached when the default proxyConfig was never set, because configureAccount has
        // not run with tcp false.
        if (proxyConfig1 == null)
        {
            Logger.info(tag, decodeChars(39, '\u9540', 713).intern());
            return;
        }

        // interpretUrl turns the destination into a SIP address. Its domain is replaced next, so
        // any domain given in the destination is overridden.
        Address address1 = core.interpretUrl(destination);
        // Type 34 with an inactive callState goes to a fixed decoded domain instead of the
        // account's domain.
        if (callType == 34 && !callState.isActive())
        {
            int i2 = flowSeed + 25;
            flowCounter = i2 % 128;
            address1.setDomain(decodeChars(15, '\ue03f', 752).intern());
        }
        else
        {
            if (callType == 27 || callType == 37)
            {
                boolean flag = FeatureFlags.enabled;
            }
            address1.setDomain(proxyConfig1.getDomain());
        }

        Logger.info(tag, new StringBuilder().append(decodeChars(28, '\0', 825).intern()).append(address1.asString())
                .append(decodeChars(5, '\ud1e1', 853).intern()).append(destination).toString());

        // Calling the account's own identity is refused: if the rebuilt URI equals the identity
        // URI, the method returns without inviting.
        if (address1.asStringUriOnly().equals(proxyConfig1.getIdentityAddress().asStringUriOnly()))
        {
            Logger.info(tag, decodeChars(39, '\u9540', 713).intern());
            return;
        }

        // AVPF is off for types 50, 51, 53 and 34, and on with an RTCP report interval of 3 for
        // every other type. The setting is written onto the shared account object, so it stays
        // until the next call changes it.
        boolean avpfDisabled = callType == 50 || callType == 51;
        if (!avpfDisabled)
        {
            int i2 = flowCounter + 3;
            flowSeed = i2 % 128;
            avpfDisabled = callType == 53 || callType == 34;
        }
        if (avpfDisabled)
        {
            proxyConfig1.setAvpfMode(AVPFMode.Disabled);
        }
        else
        {
            proxyConfig1.setAvpfMode(AVPFMode.Enabled);
            proxyConfig1.setAvpfRrInterval(3);
        }

        // The chosen account stays the Core's default after this call, so later users of the
        // default account see this choice.
        core.setDefaultProxyConfig(proxyConfig1);

        if (core.isNetworkReachable())
        {
            try
            {
                // lowBandwidth is true whenever LinphoneUtils does not report a high-bandwidth
                // connection, and it is passed on to inviteAddress.
                boolean lowBandwidth = !LinphoneUtils.isHighBandwidthConnection(appContext);
                boolean videoEnabled;
                if (Version.isVideoCapable())
                {
                    int i2 = flowSeed + 41;
                    flowCounter = i2 % 128;
                    // Video is requested only on video-capable devices, and only for one call
                    // type: 43 or 37, depending on the counter parity.
                    videoEnabled = i2 % 2 != 0 ? callType == 43 : callType == 37;
                }
                else
                {
                    videoEnabled = false;
                }
                CallManager.getInstance().inviteAddress(address1, videoEnabled, lowBandwidth, sameIp, callType, proxyConfig1, callId);
            }
            catch (LinphoneCoreException ignored)
            {
                // a failed invite is not reported further
            }
        }
        else
        {
            Logger.warn(tag, decodeChars(37, '\0', 858).intern());
        }
        // Logged on every path past the account and self-call checks, including a swallowed invite
        // failure and an unreachable network.
        Logger.info(tag, decodeChars(21, '\0', 895).intern());
    }

    // Switches to front camera as default
    public static void selectFrontCamera()
    {
        Logger.info(decodeChars(21, '\ued1c', 151).intern(), decodeChars(26, '\0', 916).intern());

        // The camera count is stored in the static audioMode field.
        AndroidCameraConfiguration.AndroidCamera[] cameras = AndroidCameraConfiguration.retrieveCameras();
        audioMode = cameras.length;
        int id = 0;
        // Takes the id of the first front-facing camera. Without one, id stays 0.
        for (AndroidCameraConfiguration.AndroidCamera androidCamera : cameras)
        {
            int i3 = flowCounter + 125;
            flowSeed = i3 % 128;
            if (i3 % 2 == 0)
            {
                boolean frontFacing = androidCamera.frontFacing;
                ((StackManager) null).superHashCode();
                if (frontFacing)
                {
                    id = androidCamera.id;
                    break;
                }
            }
            else if (androidCamera.frontFacing)
            {
                id = androidCamera.id;
                break;
            }
        }

        String[] videoDevicesList = getCore().getVideoDevicesList();
        // A count mismatch is only logged. The index below still treats the camera id as a
        // position in the device list.
        if (videoDevicesList.length != cameras.length)
        {
            Logger.info(decodeChars(21, '\ued1c', 151).intern(), decodeChars(67, '\ua817', 942).intern());
            int i2 = flowCounter + 77;
            flowSeed = i2 % 128;
        }

        // Worked example: cameras [back id 0, front id 1] with two device names select the second
        // name. If only one name exists, id 1 is out of range and the first name is used.
        getCore().setVideoDevice(videoDevicesList[(id >= videoDevicesList.length ? 0 : id)]);

        int i2 = flowSeed + 81;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0)
        {
            ((StackManager) null).superHashCode();
        }
    }


    /**
     * Turns the camera on for the given call. A null call is ignored.
     */
    public static void enableCamera(Call call)
    {
        int i = flowSeed + 3;
        flowCounter = i % 128;
        Logger.info(decodeChars(21, '\ued1c', 151).intern(), decodeChars(12, '\0', 1009).intern());

        if (call != null)
        {
            call.enableCamera(true);
        }
        int i1 = flowCounter + 29;
        flowSeed = i1 % 128;
    }

    /**
     * Does nothing unless the Core reports a call in progress. It then ends the current call
     * through terminateCallWithError. If the Core has calls but no current one, it logs an error
     * and leaves those calls alone.
     */
    public final void handleCallError(CallAction callAction)
    {
        int i = flowCounter + 109;
        flowSeed = i % 128;
        if (i % 2 == 0)
        {
            boolean inCall = core.inCall();
            int length = ((Object[]) null).length;
            if (!inCall)
            {
                return;
            }
        }
        else if (!core.inCall())
        {
            return;
        }

        Logger.info(decodeChars(21, '\ued1c', 151).intern(),
                new StringBuilder().append(decodeChars(39, '\0', 1050).intern()).append(callAction.reason).toString());
        Call coreCurrentCall = core.getCurrentCall();

        if (coreCurrentCall != null)
        {
            terminateCallWithError(coreCurrentCall, callAction);
            int i2 = flowCounter + 45;
            flowSeed = i2 % 128;
        }
        else
        {
            Logger.error(decodeChars(73, '\0', 1089).intern());
        }
    }

    // Terminates the call with the error info mapped from the given action
    public static void terminateCallWithError(Call coreCall, CallAction callAction)
    {
        int i1 = flowSeed + 23;
        flowCounter = i1 % 128;
        if (coreCall != null)
        {
            // ConnectivityType.toErrorInfo turns the action into the error info sent with the
            // termination.
            coreCall.terminateWithErrorInfo(ConnectivityType.toErrorInfo(callAction));
            int i2 = flowSeed + 123;
            flowCounter = i2 % 128;
            if (i2 % 2 != 0)
            {
                int quotient = 1 / 0;
            }
        }
        else
        {
            Logger.error(decodeChars(74, '\0', 1162).intern());
        }
    }

    /**
     * Copies the raw configuration resources into the files directory, creates the Core from them,
     * starts it, and drives it from a Timer. Any exception is logged and swallowed, leaving core
     * null or only partly set up, so callers must handle a null from getCore. It needs the paths
     * the constructor built.
     */
    public final synchronized void initCore(Context context, UserData data)
    {
        String tag = decodeChars(21, '\ued1c', 151).intern();
        Logger.info(tag, decodeChars(29, '\0', 1236).intern());
        try
        {
            // The default config is copied only when absent, so settings already saved there
            // survive. The factory config below is rewritten on every run.
            File localFile1 = new File(callLogPath);
            if (!localFile1.exists())
            {
                // copyRawResource writes with openFileOutput, which places the file by name in the
                // files directory. The exists check and the copy name the same file only while the
                // path lies directly in configDir.
                copyRawResource(R.raw.linphonerc_default, localFile1.getName());
                int i = flowSeed + 105;
                flowCounter = i % 128;
            }

            copyRawResource(R.raw.linphonerc_factory, new File(chatDirPath).getName());

            File localFile2 = new File(domain);
            if (!localFile2.exists())
            {
                int i = flowCounter + 45;
                flowSeed = i % 128;
                copyRawResource(R.raw.lpconfig, localFile2.getName());
            }

            // Two more files under configDir are removed before the Core is created. deleteFile
            // ignores paths that do not exist.
            deleteFile(new StringBuilder().append(configDir).append(decodeChars(15, '\u309b', 1475).intern()).toString());
            deleteFile(new StringBuilder().append(configDir).append(decodeChars(14, '\ue031', 1490).intern()).toString());

            // createCore takes the config path first and the factory config path second. So the
            // file at callLogPath holds the config and the one at chatDirPath the factory
            // defaults.
            core = Factory.instance().createCore(callLogPath, chatDirPath, context);

            // This listener is registered before start, so it receives the GlobalState.On callback
            // that triggers setupCore.
            core.addListener(this);
            core.setTlsCertificateAndKey(data);
            core.start();
            // The Core does its work only when iterate is called. This task calls it every 20 ms
            // on the timer thread, starting at once, and does nothing once release has cleared
            // core.
            TimerTask localTimerTask = new TimerTask()
            {
                public void run()
                {
                    if (core != null)
                    {
                        core.iterate();
                    }
                }
            };
            timer2 = new Timer(decodeChars(18, '\ua4c3', 1265).intern());
            timer2.schedule(localTimerTask, 0L, 20L);
        }
        catch (Exception e)
        {
            Logger.exception(tag, decodeChars(21, '\uc7ce', 1283).intern(), e);
        }

        Logger.info(tag, decodeChars(32, '\ua0d2', 1304).intern());
        if (core != null)
        {
            int i = flowCounter + 55;
            flowSeed = i % 128;
            if (i % 2 != 0)
            {
                Logger.info(tag, decodeChars(21, '\0', 1336).intern());
            }
            else
            {
                Logger.info(tag, decodeChars(85, '\0', 5755).intern());
            }
        }
        else
        {
            Logger.info(tag, decodeChars(20, '\0', 1357).intern());
        }
    }

    /**
     * Runs from onGlobalStateChanged once the Core is On. It adopts the callback's Core, points it
     * at the constructor's file paths, clears its ring sound, and on models matching either
     * decoded name sets a preferred video size. It then creates the proximity wake lock, starts
     * Bluetooth handling on API 11 and above, selects the front camera and applies codecs, so
     * those steps see an already configured Core.
     */
    @SuppressLint({"InvalidWakeLockTag"})
    private synchronized void setupCore(Core newCore)
    {
        Logger.info(decodeChars(21, '\ued1c', 151).intern(), decodeChars(15, '\0', 1377).intern());

        core = newCore;
        core.setZrtpSecretsFile(new StringBuilder().append(configDir).append(decodeChars(13, '\uafa0', 1392).intern()).toString());
        // Passing null leaves the Core without a ring sound. Ringing is done instead by
        // startRinging with a MediaPlayer.
        core.setRing(null);
        core.setRootCa(cachePath);
        core.setPlayFile(configPath);
        core.setChatDatabasePath(chatDatabasePath);
        core.setUserCertificatesPath(logDirPath);

        int i = Runtime.getRuntime().availableProcessors();
        Logger.info(decodeChars(21, '\ued1c', 151).intern(), new StringBuilder().append(decodeChars(16, '\0', 1405).intern())
                .append(i)
                .append(decodeChars(30, '\u2a27', 1421).intern())
                .toString());
        if (core != null)
        {
            int i1 = flowCounter + 9;
            flowSeed = i1 % 128;
            if (!TextUtils.isEmpty(Build.MODEL))
            {
                Logger.info(decodeChars(21, '\ued1c', 151).intern(),
                        new StringBuilder().append(decodeChars(21, '\ue614', 3907).intern()).append(Build.MODEL).toString());

                boolean modelMatches = Build.MODEL.contains(decodeChars(8, '\u7f63', 3928).intern());
                if (!modelMatches)
                {
                    int i2 = flowSeed + 15;
                    flowCounter = i2 % 128;
                    modelMatches = Build.MODEL.contains(decodeChars(8, '\0', 3936).intern());
                }
                if (modelMatches)
                {
                    core.setPreferredVideoSizeByName(decodeChars(3, '\0', 3944).intern());
                }
            }
        }
        // Flag 32 is PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK: while held, the screen goes off
        // when the sensor reports something near. onSensorChanged acquires and releases it.
        wakeLock = powerManager.newWakeLock(32, decodeChars(24, '\u3afe', 1451).intern());
        if (Version.sdkAboveOrEqual(11))
        {
            BluetoothManager.getInstance().initBluetooth();
        }
        // selectFrontCamera reads getCore, which returns this instance's core as assigned at the
        // top of this method.
        selectFrontCamera();
        setupCodecs(appContext);
        int i1 = flowSeed + 47;
        flowCounter = i1 % 128;
        if (i1 % 2 != 0)
        {
            ((StackManager) null).superHashCode();
        }
    }

	/**
	 * Removes a file by renaming it to its path plus the current millisecond count and then
	 * deleting the renamed file. If the rename fails, it deletes the original directly. A file
	 * that does not exist is left alone, and a failed delete is not reported.
	 */
	private static void deleteFile(String path) throws IOException {
		File f = new File(path);

		if (!f.exists()) {
			return;
		}

		File f2 = new File(f.getAbsolutePath() + System.currentTimeMillis());
		boolean success = f.renameTo(f2);

		if (!success) {
			f.delete();
			return;
		}
		int i = stateIndex + 99;
		cycleLast = i % 128;
		if (i % 2 != 0) {
			f2.delete();
		} else {
			f2.delete();
			int length = ((Object[]) null).length;
		}
		int i2 = stateIndex + 91;
		cycleLast = i2 % 128;
		if (i2 % 2 == 0) {
			((StackManager) null).superHashCode();
		}
	}

	/**
	 * Streams a raw resource into a private file named by to in the files directory, replacing any
	 * existing content, through an 8048-byte buffer. On failure it flushes and closes whichever
	 * streams were opened and rethrows the error. On success both streams are closed after the
	 * loop.
	 */
	private void copyRawResource(int id, String to) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		int cycle = cycleLast + 25;
		stateIndex = cycle % 128;

		try {
			out = appContext.openFileOutput(to, Context.MODE_PRIVATE);
			in = resources.openRawResource(id);

			byte[] buff = new byte[8048];
			int read;
			int i = stateIndex + 3;
			cycleLast = i % 128;
			// read returns -1 at end of stream. Each chunk writes only the bytes actually read, so
			// a short final read adds no stale buffer bytes.
			while ((read = in.read(buff)) != -1) {
				out.write(buff, 0, read);
			}
		} catch (Throwable e) {
			if (out != null) {
				out.flush();
				out.close();
			}
			if (in != null) {
				in.close();
				int i3 = stateIndex + 53;
				cycleLast = i3 % 128;
			}
			throw e;
		}
		if (out != null) {
			int i = stateIndex + 71;
			cycleLast = i % 128;
			if (i % 2 != 0) {
				out.flush();
				out.close();
			} else {
				out.flush();
				out.close();
				int i2 = 45 / 0;
			}
		}
		if (in != null) {
			in.close();
			int i3 = stateIndex + 45;
			cycleLast = i3 % 128;
		}
	}

	/**
	 * Marks the stack destroyed, shuts Bluetooth handling down, cancels the iterate timer and then
	 * stops the Core. Cancelling first stops further iterate calls from being scheduled. A task
	 * already running still checks core, which is nulled here. The finally block clears core even
	 * when stop throws, and a RuntimeException is only logged.
	 */
	public final synchronized void release() {
		int i = cycleLast + 43;
		stateIndex = i % 128;
		destroyed = true;
		BluetoothManager.getInstance().destroy();
		try {
			if (this.timer2 != null) {
				this.timer2.cancel();
				int i3 = cycleLast + 73;
				stateIndex = i3 % 128;
			}
			if (this.core != null) {
				int i5 = cycleLast + 87;
				stateIndex = i5 % 128;
				this.core.stop();
				this.core = null;
			}
		} catch (RuntimeException e) {
			Log.e(e, new Object[0]);
		} finally {
			this.core = null;
		}
	}

	/**
	 * Returns the stored static Context, which is null until setContext has run.
	 */
	public static Context getAppContext() {
		int i = cycleLast + 19;
		stateIndex = i % 128;
		Context ctx = appContext;
		int i3 = cycleLast + 113;
		stateIndex = i3 % 128;
		if (i3 % 2 != 0) {
			int length = ((Object[]) null).length;
		}
		return ctx;
	}

	/**
	 * Puts the audio manager into MODE_IN_COMMUNICATION for call audio. When it is already in that
	 * mode the method only logs, so repeated calls from several call states leave the mode as it
	 * is.
	 */
	private void applyAudioRoute() {
		if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
			int i = cycleLast + 97;
			int i2 = i % 128;
			stateIndex = i2;
			if (i % 2 != 0) {
				Object[] objArr = new Object[1];
				objArr[1] = decodeString(70, '\ua193', 6804).intern();
				Log.w(objArr);
			} else {
				Log.w(decodeString(60, '\ua193', 1536).intern());
			}
		} else {
			Log.d(decodeString(42, '\0', 1596).intern());
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			int i3 = stateIndex + 105;
			int i4 = i3 % 128;
			cycleLast = i4;
		}
	}

	/**
	 * Asks for transient focus (duration hint 2, AUDIOFOCUS_GAIN_TRANSIENT) on the given stream,
	 * unless focus is already held. On a grant it creates, once, a media session that routes
	 * media-button events to HeadsetButtonReceiver and MediaSessionCallback, and then records the
	 * focus as held. A denied request leaves audioFocusHeld false, so the next call asks again.
	 */
	private void requestAudioFocus(int stream) {
		int i2 = stateIndex + 17;
		int i3 = i2 % 128;
		cycleLast = i3;
		if (i2 % 2 == 0) {
			boolean held = audioFocusHeld;
			int zero = 47 / 0;
			if (held) {
				Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(73, '\uadd8', 1674).intern());
				return;
			}
		} else if (audioFocusHeld) {
			Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(73, '\uadd8', 1674).intern());
			return;
		}

		int focusGranted = this.audioManager.requestAudioFocus(this.audioFocusListener, stream, 2);

		String tag = decodeString(21, '\ued1c', 151).intern();
		StringBuilder message = new StringBuilder().append(decodeString(23, '\0', 1638).intern());
		String label;
		if (focusGranted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			int i4 = cycleLast + 21;
			stateIndex = i4 % 128;
			label = i4 % 2 != 0 ? decodeString(75, '\0', 9775).intern()
					: decodeString(7, '\0', 1661).intern();
		} else {
			label = decodeString(6, '\0', 1668).intern();
		}
		Logger.log(tag, message.append(label).toString());
		if (focusGranted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(21, '\u583a', 3541).intern());
			Context ctx = appContext;
			if (ctx == null) {
				Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(38, '\0', 3585).intern());
			} else {
				Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(16, '\ud8a7', 3623).intern());
				// The session is reused across focus requests. destroyInstance drops the
				// reference.
				if (this.mediaSession == null) {
					// Media session routing headset button events to HeadsetButtonReceiver.
					ComponentName eventReceiver = new ComponentName(ctx.getPackageName(),
							HeadsetButtonReceiver.class.getName());
					Intent intent = new Intent(decodeString(34, '\u54e5', 3639).intern());
					PendingIntent mediaButtonIntent = PendingIntent.getBroadcast(ctx, 0,
							intent, PendingIntent.FLAG_UPDATE_CURRENT);
					this.mediaSession = new MediaSessionCompat(ctx, decodeString(8, '\u1a1c', 0).intern(),
							eventReceiver, mediaButtonIntent);
					this.mediaSession.setCallback(new StackManager.MediaSessionCallback());
					// These flags let the session receive media buttons such as a headset hook
					// press. onMediaButtonEvent then hands the press to handleMediaKey.
					this.mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
					this.mediaSession.setActive(true);
					// The state is STOPPED at position 0 with speed 1.0. The listed actions
					// declare which buttons the session accepts.
					PlaybackStateCompat state = new PlaybackStateCompat.Builder()
							.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE)
							.setState(PlaybackStateCompat.STATE_STOPPED, 0L, 1.0F, SystemClock.elapsedRealtime())
							.build();
					this.mediaSession.setPlaybackState(state);
					int i4 = stateIndex + 37;
					cycleLast = i4 % 128;
				}
			}

			this.audioFocusHeld = true;
		}
	}

	/**
	 * Plays a looping ringtone and/or vibrates. With both flags false it only logs. Otherwise it
	 * switches the audio mode to ringtone, vibrates only when the ringer mode is vibrate or
	 * normal, and starts a MediaPlayer unless one already exists. Errors are logged, not thrown,
	 * and autoAnswer is set true on every path past the early check, so resetAudioRouting is
	 * expected to follow.
	 */
	public final synchronized void startRinging(boolean ringing, boolean vibrate, String path) {
		String tag = decodeString(21, '\ued1c', 151).intern();
		Logger.log(tag, decodeString(12, '\ua572', 1747).intern());
		if (!ringing && !vibrate) {
			int i5 = cycleLast + 99;
			stateIndex = i5 % 128;
			if (i5 % 2 != 0) {
				Logger.log(tag, decodeString(67, '\0', 3565).intern());
			} else {
				Logger.log(tag, decodeString(26, '\0', 1759).intern());
			}
		} else {
			this.audioManager.setMode(AudioManager.MODE_RINGTONE);
			try {
				boolean ringerAllowsVibration;
				// A silent ringer mode makes this false, so no vibration happens then.
				if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
					ringerAllowsVibration = true;
				} else {
					int i6 = cycleLast + 87;
					stateIndex = i6 % 128;
					ringerAllowsVibration = this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
				}
				if (ringerAllowsVibration && this.vibrator != null && vibrate) {
					int i7 = stateIndex + 63;
					cycleLast = i7 % 128;
					int i8 = i7 % 2;
					if (i8 == 0) {
						// Pattern {0,1000,1000} means no delay, vibrate 1000 ms, pause 1000 ms.
						// Repeat index 0 loops the whole pattern and index 1 loops from the
						// vibrate step; both give one second on and one second off until cancel.
						long[] delay = { 0, 1000, 1000 };
						this.vibrator.vibrate(delay, 0);
					} else {
						long[] delay = { 0, 1000, 1000 };
						this.vibrator.vibrate(delay, 1);
					}
				}
				if (ringing) {
					// An existing player is kept, so a second startRinging does not stack two
					// ringtones.
					if (this.mediaPlayer != null) {
						Logger.log(tag, decodeString(15, '\u61f6', 1833).intern());
					} else {
						BluetoothManager.getInstance().disableBluetoothSCO();
						// Focus is requested on stream 2, the value of AudioManager.STREAM_RING,
						// which matches the player's stream type.
						this.requestAudioFocus(2);
						this.mediaPlayer = new MediaPlayer();
						this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);

						String ringtonePath = path;
						// A non-empty path argument wins. An empty one is replaced by a stored
						// preference whose default points at a raw resource of this package, by
						// id. Without appContext, the system default ringtone URI is used even
						// when a path was given.
						if (appContext != null) {
							int id = appContext.getResources().getIdentifier(
									decodeString(8, '\0', 3501).intern(), decodeString(3, '\0', 3509).intern(),
									appContext.getPackageName());
							String defaultPath = decodeString(19, '\0', 1795).intern() + appContext.getPackageName()
									+ decodeString(1, '\u787a', 2025).intern() + id;
							if (TextUtils.isEmpty(ringtonePath)) {
								ringtonePath = PreferenceManager.getDefaultSharedPreferences(appContext)
										.getString(decodeString(29, '\0', 3512).intern(), defaultPath);
							}
						} else {
							ringtonePath = Settings.System.DEFAULT_RINGTONE_URI.toString();
						}

						FileInputStream fis = null;
						try {
							// Paths starting with neither decoded prefix are treated as plain
							// files and opened through a FileInputStream. The others are parsed as
							// URIs for the player.
							if (!ringtonePath.startsWith(decodeString(10, '\ua94b', 1785).intern())
									&& !ringtonePath.startsWith(decodeString(19, '\0', 1795).intern())) {
								fis = new FileInputStream(ringtonePath);
								this.mediaPlayer.setDataSource(fis.getFD());
								fis.close();
								int i9 = cycleLast + 61;
								stateIndex = i9 % 128;
							} else {
								this.mediaPlayer.setDataSource(appContext, Uri.parse(ringtonePath));
							}
							if (fis != null) {
								int i10 = stateIndex + 89;
								cycleLast = i10 % 128;
								if (i10 % 2 != 0) {
									fis.close();
								} else {
									fis.close();
									int length = ((Object[]) null).length;
								}
							}
						} catch (IOException e) {
							Logger.logError(tag, decodeString(19, '\ue13b', 1814).intern(), e);
						} finally {
							// Closing in finally covers the error path. FileInputStream.close can
							// run again after the earlier closes without effect.
							if (fis != null) {
								fis.close();
							}
						}

						// This runs even when setting the data source failed above. prepare then
						// throws, and the outer catch logs it.
						this.mediaPlayer.prepare();
						this.mediaPlayer.setLooping(true);
						this.mediaPlayer.start();
					}
				}
			} catch (Exception e2) {
				Logger.logError(tag, decodeString(27, '\0', 1848).intern(), e2);
			}

			this.autoAnswer = true;
		}
	}
    /**
     * Static Context read by onCallStateChanged and onRegistrationStateChanged. It is separate
     * from appContext.
     */
    public static Context mContext;

    /**
     * resets audio routing to default values
     **/
    public final synchronized void resetAudioRouting() {
        int next = cycleLast + 89;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            Logger.log(decodeChars(127, '\ued1c', 24308).intern(), decodeChars(87, '\0', 29586).intern());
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
        // cancel stops the repeating vibration pattern started by startRinging.
        if (vibrator != null) {
            int counter = cycleLast + 17;
            stateIndex = counter % 128;
            vibrator.cancel();
        }
        // On devices that need this workaround the audio mode goes back to
        // MODE_NORMAL.
        if (Hacks.needGalaxySAudioHack()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        // Clearing autoAnswer keeps onCallStateChanged from repeating this teardown on later state
        // changes.
        autoAnswer = false;
        // Without a Bluetooth headset the speaker is forced off. Through setSpeakerOn this also
        // reapplies proximity monitoring and device gains.
        if (!BluetoothManager.getInstance().isBluetoothHeadsetAvailable()) {
            Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(41, '\0', 1886).intern());
            setSpeakerOn(false);
        }
    }

    /**
     * Registers this object for proximity readings when enabled and not yet registered, and
     * unregisters it when disabled and registered. Disabling also releases the wake lock if held,
     * so the screen does not stay off after the call. The disabling branch reads wakeLock, which
     * exists once setupCore has run.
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
            sensorManager.unregisterListener(this);
            initialized = false;
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Turns proximity readings into screen-off decisions. Near acquires the proximity wake lock if
     * it is not held, and far releases it if it is.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int next = stateIndex + 63;
        cycleLast = next % 128;
        if (next % 2 == 0 ? event.timestamp != 1L : event.timestamp != 0L) {
            float distanceInCm = event.values[0];
            float maxDistance = event.sensor.getMaximumRange();
            Log.d(decodeChars(25, '\0', 234).intern() + distanceInCm
                    + decodeChars(19, '\uab28', 259).intern() + maxDistance
                    + decodeChars(1, '\0', 278).intern());

            // The threshold is the sensor's maximum range, capped at 4.001. Example: a sensor with
            // range 5 uses 4.001, so a reading of 0 is near and 5 is far. A binary sensor with
            // range 1 keeps 1, so 0 is near and 1 is far.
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
            if (distanceInCm < maxDistance) {
                int counter = cycleLast + 53;
                stateIndex = counter % 128;
                near = true;
            } else {
                int counter = cycleLast + 25;
                stateIndex = counter % 128;
                near = false;
            }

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

    /**
     * Only logs a received INFO message: the sender's address and, when a body exists, its type,
     * subtype and text.
     */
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

    /**
     * Logs only.
     */
    @Override
    public void onTryingReceived(Core core, Call call) {
        int next = cycleLast + 113;
        stateIndex = next % 128;
        Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(14, '\0', 2037).intern());
        int after = stateIndex + 123;
        cycleLast = after % 128;
    }

    /**
     * Logs the new subscription state and the event name.
     */
    @Override
    public void onSubscriptionStateChanged(Core core, Event event, SubscriptionState state) {
        Log.d(decodeChars(30, '\ub343', 2051).intern() + state
                + decodeChars(15, '\u8c88', 2081).intern() + event.getName());
        int next = stateIndex + 103;
        cycleLast = next % 128;
    }

    /**
     * Reacts to call progress. Incoming calls record currentCall, and any later state of that call
     * tears ringing down. Connected on a lone incoming call routes audio and takes focus,
     * OutgoingInit does the same for outgoing calls, and StreamsRunning reapplies the route. End
     * or Error with no calls left stops proximity monitoring, gives focus back and, when telephony
     * is idle, resets the audio mode and speaker.
     */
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

        // currentCall is taken only when this is the sole call, so a second incoming call during a
        // call does not replace it.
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
            if (this.core.getCallsNb() == 1) {
                int next = stateIndex + 37;
                cycleLast = next % 128;
                if (call.getDir() == Call.Dir.Incoming) {
                    int counter = stateIndex + 5;
                    cycleLast = counter % 128;
                    // One decoded manufacturer, on a decoded model, skips the switch to
                    // communication mode; all other devices get it. Focus is requested either way.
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

            // On devices flagged by Hacks.needSoftvolume, the call volume is raised one step with
            // flag 1 (FLAG_SHOW_UI).
            if (Hacks.needSoftvolume()) {
                Logger.log(tag, decodeChars(28, '\0', 2160).intern());
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        AudioManager.ADJUST_RAISE, 1);
            }
        }

        if (state == Call.State.End || state == Call.State.Error) {
            // This runs only once the last call has gone, so ending one of two calls keeps the
            // audio set up.
            if (this.core.getCallsNb() == 0) {
                setProximityMonitoring(false);
                Context context = mContext;
                abandonAudioFocus();
                if (context != null) {
                    int next = cycleLast + 41;
                    stateIndex = next % 128;
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                            decodeChars(5, '\u5e93', 2188).intern());
                    // The mode is reset only when telephony reports idle, so a cellular call in
                    // progress keeps its audio mode.
                    if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                        int counter = stateIndex + 67;
                        cycleLast = counter % 128;
                        Logger.log(tag, decodeChars(33, '\u717e', 2193).intern());
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                        Logger.log(tag, decodeChars(46, '\u3064', 2226).intern());
                        setSpeakerOn(false);
                    }
                }
            }
        }

        if (state == Call.State.OutgoingInit) {
            int next = stateIndex + 69;
            cycleLast = next % 128;
            // This skips applyAudioRoute only when both the decoded manufacturer and the decoded
            // model match.
            if (!Build.MANUFACTURER.equals(decodeChars(14, '\ufc84', 2131).intern())
                    || !Build.MODEL.equals(decodeChars(15, '\ua8a7', 2145).intern())) {
                applyAudioRoute();
            }
            requestAudioFocus(AudioManager.STREAM_VOICE_CALL);
        }

        if (state == Call.State.StreamsRunning) {
            applyAudioRoute();
            int next = cycleLast + 53;
            stateIndex = next % 128;
        }
    }

    /**
     * Logs the event name and, when present, the body's type, subtype and text.
     */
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

    /**
     * Logs only; the reason text is not used.
     */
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

    /**
     * Logs each registration change, matching Ok by comparing state names. On Failed it logs the
     * active network's type, availability, reason, extra info and state, if there is an active
     * network. It reads mContext, not appContext.
     */
    @Override
    public void onRegistrationStateChanged(Core core, ProxyConfig cfg, RegistrationState state, String message) {
        Log.i(decodeChars(24, '\u7c75', 2331).intern() + state + decodeChars(1, '\0', 278).intern());
        if (RegistrationState.Ok.toString().equals(state.toString())) {
            int next = cycleLast + 81;
            stateIndex = next % 128;
            Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(15, '\ue35b', 2355).intern());
        }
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
  /**
   * Enable flag for the second 90000 Hz video codec in setupCodecs and applyCodecPreferences.
   */
  public boolean callInProgress;
  /**
   * When true, setupCodecs enables three extra 8000 Hz audio codecs.
   */
  public boolean audioEnabled;

  /**
   * Logs upload progress with a whole-number percentage. total must be positive, which also keeps
   * the division off zero. Example: offset 512 of total 2048 logs 25.
   */
  @Override
  public void onLogCollectionUploadProgressIndication(Core core, int offset, int total)
  {
    if (total > 0)
      Log.d(decode(42, '\u6832', 2654).intern() + offset + decode(11, '\0', 2696).intern() + total
          + decode(6, '\u95d8', 2707).intern() + String.valueOf(offset * 100 / total));
  }
  /**
   * Enable flag for the first 90000 Hz video codec in setupCodecs and applyCodecPreferences.
   */
  public boolean firstCodecEnabled;

  /**
   * When the Core reaches GlobalState.On, this finishes its setup through setupCore. An
   * IllegalArgumentException from that setup is logged so the callback returns normally. Other
   * states are only logged.
   */
  @Override
  public void onGlobalStateChanged(Core core, GlobalState state, String message)
  {
    Logger.log(decode(21, '\ued1c', 151).intern(),
        decode(18, '\uaaeb', 2713).intern() + state.toString() + decode(1, '\0', 278).intern());
    if (state == GlobalState.On)
    {
      try
      {
        Log.e(decode(15, '\0', 2731).intern(), decode(24, '\uae87', 2746).intern());
        setupCore(core);
      }
      catch(IllegalArgumentException e)
      {
        Logger.error(decode(21, '\ued1c', 151).intern(), e);
      }
    }
  }

  /**
   * Logs the authentication method only; no credentials are supplied here.
   */
  @Override
  public void onAuthenticationRequested(Core core, AuthInfo authInfo, AuthMethod method)
  {
      Logger.log(decode(21, '\ued1c', 151).intern(), decode(25, '\u0434', 2827).intern() + method.toString());
  }

  /**
   * When the account exists, this starts the linked check. Its answer arrives in
   * onIsAccountLinked, which does nothing with it.
   */
  @Override
  public void onIsAccountExist(AccountCreator creator, AccountCreator.Status status, String resp) {
    if(status.equals(AccountCreator.Status.AccountExist))
      creator.isAccountLinked();
  }

  /**
   * With the build flag on, stored preferences decide the codecs. Otherwise all audio and video
   * codecs are switched off and a fixed set is turned back on, so anything not listed ends up off.
   * Lookups pass a channel count of -1, which the library treats as any count, and a codec the
   * Core lacks is skipped.
   */
  public final void setupCodecs(Context context)
  {
    Logger.log(decode(21, '\ued1c', 151).intern(), decode(9, '\0', 2852).intern());
    // A missing flag counts as false
    if (BuildFlags.codecPreferencesEnabled != null ? BuildFlags.codecPreferencesEnabled : false)
      applyCodecPreferences(context);
    else
    {
      payloadTypes = new ArrayList<>();
      disableAudioPayloadTypes();
      disableVideoPayloadTypes();
      // In this branch, two audio codecs, one at 48000 Hz and one at 8000 Hz, are enabled through
      // enableCodec, which also records them in payloadTypes.
      enableCodec(decode(4, '\uf48a', 2861).intern(), 48000);
      enableCodec(decode(5, '\ud78c', 2865).intern(), 8000);
      if (audioEnabled)
      {
        Logger.log(decode(21, '\ued1c', 151).intern(), decode(36, '\u3d3b', 2870).intern());
        enableCodec(decode(4, '\uaa60', 2906).intern(), 8000);
        enableCodec(decode(4, '\0', 2910).intern(), 8000);
        enableCodec(decode(4, '\u5cdd', 2914).intern(), 8000);
      }
      // Video codecs are enabled directly at clock rate 90000, so they are not added to
      // payloadTypes. The third one is turned on unconditionally.
      PayloadType payloadType = core.getPayloadType(decode(4, '\0', 2918).intern(), 90000, -1);
      if (payloadType != null)
        payloadType.enable(firstCodecEnabled);
      payloadType = core.getPayloadType(decode(4, '\ue4cd', 2922).intern(), 90000, -1);
      if (payloadType != null)
        payloadType.enable(callInProgress);
      payloadType = core.getPayloadType(decode(3, '\0', 2926).intern(), 90000, -1);
      if (payloadType != null)
        payloadType.enable(true);
    }
  }

  /**
   * After switching every codec off, each audio and video codec takes its stored boolean, under
   * the key made of mime type, separator and clock rate, when that key exists. Codecs without a
   * key fall back to the fixed defaults of setupCodecs, matched by mime type and expected clock
   * rate.
   */
  private void applyCodecPreferences(Context context)
  {
    Logger.log(decode(21, '\ued1c', 151).intern(), decode(9, '\0', 2852).intern());
    payloadTypes = new ArrayList<>();
    disableAudioPayloadTypes();
    disableVideoPayloadTypes();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    for (PayloadType pt : Arrays.asList(core.getAudioPayloadTypes()))
    {
      if (prefs.contains(pt.getMimeType() + decode(1, '\u06ac', 2929).intern() + pt.getClockRate()))
      {
        // The false default of getBoolean is never used, because contains was checked first.
        pt.enable(prefs.getBoolean(pt.getMimeType() + decode(1, '\u06ac', 2929).intern() + pt.getClockRate(), false));
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\uf48a', 2861).intern()))
        {
          // A stored bitrate string overrides the first codec's normal bitrate, and -1 leaves it
          // alone. A non-numeric value makes Integer.valueOf throw NumberFormatException out of
          // this method. Example: "36" logs 36000 and sets 36.
          String uploadBandwidth = prefs.getString(decode(21, '\0', 2930).intern(), "");
          if (!TextUtils.isEmpty(uploadBandwidth))
          {
            int br = Integer.valueOf(uploadBandwidth);
            if (br != -1)
            {
              Logger.log(decode(21, '\ued1c', 151).intern(), decode(57, '\uc855', 2951).intern() + br * 1000);
              pt.setNormalBitrate(br);
            }
          }
        }
      }
      else
      {
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\uf48a', 2861).intern()))
        {
          // Only the 48000 Hz entry of that codec is enabled by default; its other clock rates
          // stay off.
          if (pt.getClockRate() == 48000)
          {
            enableCodecIfPresent(decode(4, '\uf48a', 2861).intern(), 48000);
            String uploadBandwidth = prefs.getString(decode(21, '\0', 2930).intern(), "");
            if (!TextUtils.isEmpty(uploadBandwidth))
            {
              int br = Integer.valueOf(uploadBandwidth);
              if (br != -1)
              {
                Logger.log(decode(21, '\ued1c', 151).intern(), decode(57, '\uc855', 2951).intern() + br * 1000);
                pt.setNormalBitrate(br);
              }
            }
          }
        }
        if (pt.getMimeType().equalsIgnoreCase(decode(5, '\ud78c', 2865).intern()))
        {
          if (pt.getClockRate() == 8000)
            enableCodecIfPresent(decode(5, '\ud78c', 2865).intern(), 8000);
        }
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\uaa60', 2906).intern()))
        {
          if (pt.getClockRate() == 8000)
            enableCodecIfPresent(decode(4, '\uaa60', 2906).intern(), 8000);
        }
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\0', 2910).intern()))
        {
          if (pt.getClockRate() == 8000)
            enableCodecIfPresent(decode(4, '\0', 2910).intern(), 8000);
        }
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\u5cdd', 2914).intern()))
        {
          if (pt.getClockRate() == 8000)
            enableCodecIfPresent(decode(4, '\u5cdd', 2914).intern(), 8000);
        }
      }
    }
    // Video codecs follow the same rule, without any bitrate handling.
    for (PayloadType pt : Arrays.asList(core.getVideoPayloadTypes()))
    {
      if (prefs.contains(pt.getMimeType() + decode(1, '\u06ac', 2929).intern() + pt.getClockRate()))
        pt.enable(prefs.getBoolean(pt.getMimeType() + decode(1, '\u06ac', 2929).intern() + pt.getClockRate(), false));
      else
      {
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\0', 2918).intern()))
        {
          if (pt.getClockRate() == 90000)
          {
            PayloadType payloadType = core.getPayloadType(decode(4, '\0', 2918).intern(), 90000, -1);
            if (payloadType != null)
              payloadType.enable(firstCodecEnabled);
          }
        }
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\ue4cd', 2922).intern()))
        {
          if (pt.getClockRate() == 90000)
          {
            PayloadType payloadType = core.getPayloadType(decode(4, '\ue4cd', 2922).intern(), 90000, -1);
            if (payloadType != null)
              payloadType.enable(callInProgress);
          }
        }
        if (pt.getMimeType().equalsIgnoreCase(decode(3, '\0', 2926).intern()))
        {
          if (pt.getClockRate() == 90000)
          {
            PayloadType payloadType = core.getPayloadType(decode(3, '\0', 2926).intern(), 90000, -1);
            if (payloadType != null)
              payloadType.enable(true);
          }
        }
      }
    }
  }
  /**
   * Forwards each received DTMF value to every listener that also implements DtmfListener; other
   * listeners are skipped.
   */
  @Override
  public void onDtmfReceived(Core core, Call call, int dtmf)
  {
    Logger.log(decode(21, '\ued1c', 151).intern(), decode(15, '\0', 2812).intern() + dtmf);
    for (CallListener listener : listeners)
    {
      if (listener instanceof DtmfListener)
        ((DtmfListener)listener).onDtmfReceived(dtmf);
    }
  }
  /**
   * Logs only.
   */
  @Override
  public void onOnRestartInvite(Core core, Call call)
  {
    Logger.log(decode(21, '\ued1c', 151).intern(), decode(15, '\0', 2770).intern());
  }
  /**
   * Logs the upload state and its info text.
   */
  @Override
  public void onLogCollectionUploadStateChanged(Core core, Core.LogCollectionUploadState state, String info)
  {
    Log.d(decode(18, '\0', 2785).intern() + state.toString() + decode(9, '\u0b00', 2803).intern() + info);
  }
  @Override
  public void onIsComposingReceived(Core core, ChatRoom chatRoom)
  {
    Log.d(decode(32, '\ucfc5', 2590).intern() + chatRoom.getPeerAddress().asStringUriOnly());
  }
  /**
   * Logs the remote provisioning state and message.
   */
  @Override
  public void onConfiguringStatus(Core core, ConfiguringState state, String message)
  {
    Log.d(decode(29, '\uab14', 2622).intern() + state.toString() + decode(2, '\u76e6', 2651).intern() + message
        + decode(1, '\u12b7', 2653).intern());
  }

    // Counters stepped by the branch checks spread through the class
    static int branchStateEven = 0;
    static int branchStateOdd = 1;
    /**
     * When true, abandonAudioFocus keeps focus and leaves audioFocusHeld set, so requestAudioFocus
     * keeps skipping.
     */
    public boolean audioFocusDisabled;
    /**
     * Builds a TLS account on port 443 from the user name, password, domain and proxy, and adds it
     * to the Core with registration enabled. With tcp false it first clears existing accounts and
     * credentials and resets transport ports; afterwards it makes the new account the default and
     * stores it in proxyConfig. With tcp true the account is added next to existing ones. A null
     * or empty user name, or an empty domain, only logs.
     */
    public final void configureAccount(String username, String password, String domain, String proxy, final boolean tcp, final String user_agent) {
        final String prefix = decodeString(4, '\0', 3062).intern();
        if (username == null) {
            Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(54, '\0', 3008).intern());
            return;
        }
        if ((username != null) && (username.length() > 0) && domain != null && domain.length() > 0) {
            final String identity = prefix + username + decodeString(1, '\u8520', 3066).intern() + domain;
            final String proxyAddr = prefix + proxy;

            // Create address
            Address proxyAddress = Factory.instance().createAddress(proxyAddr);
            Address identityAddress = Factory.instance().createAddress(identity);

            if (!tcp) {
                Transports t = core.getTransports();
                t.setUdpPort(-99);
                t.setTcpPort(-99);
                t.setTlsPort(-99);
                if (core == null) {
                    return;
                }
                core.setTransports(t);
            }

            // Both addresses are forced to TLS on port 443, whatever the proxy string contained.
            proxyAddress.setTransport(TransportType.Tls);
            proxyAddress.setPort(443);
            identityAddress.setTransport(TransportType.Tls);
            identityAddress.setPort(443);

            // Create proxy config
            final ProxyConfig proxyCfg = core.createProxyConfig();
            proxyCfg.setIdentityAddress(identityAddress);
            proxyCfg.setServerAddr(proxyAddress.asStringUriOnly());
            proxyCfg.setRealm(domain);
            proxyCfg.setRoute(proxyAddress.asStringUriOnly());
            // Registration is requested for 3600 seconds. AVPF is on with report interval 3, the
            // same values placeCall uses for most call types.
            proxyCfg.setExpires(3600);
            proxyCfg.setAvpfMode(AVPFMode.Enabled);
            proxyCfg.setAvpfRrInterval(3);
            // Collector URI: the proxy URI with the user name put in after the prefix
            final String proxyUri = proxyAddress.asStringUriOnly();
            // Requires the proxy URI to start with prefix, so that indexOf returns 0. The result
            // is then the prefix, the user name, the separator and the rest of the URI after the
            // prefix.
            final String collectorUri =
                    proxyUri.substring(0, prefix.length())
                            + username
                            + decodeString(1, '\u8520', 3066).intern()
                            + proxyUri.substring(prefix.length() + proxyUri.indexOf(prefix));
            proxyCfg.enableQualityReporting(true);
            proxyCfg.setQualityReportingCollector(collectorUri);
            // Interval 0 turns periodic quality reports off, leaving the report sent at call end.
            proxyCfg.setQualityReportingInterval(0);
            if (!TextUtils.isEmpty(user_agent)) {
                proxyCfg.setCustomHeader(decodeString(13, '\uef86', 3067).intern(), user_agent);
            }

            // userid, ha1 and realm are left null, and the domain is given as the last argument.
            AuthInfo authInfo =
                    Factory.instance()
                            .createAuthInfo(username, null, password, null, null, domain);

            // Clearing happens before the new account and credentials are added, so in this mode
            // the new account is the only one left.
            if (!tcp) {
                core.clearProxyConfig();
                core.clearAllAuthInfo();
            }

            proxyCfg.enableRegister(true);
            core.addAuthInfo(authInfo);
            core.addProxyConfig(proxyCfg);

            if (!tcp) {
                core.setDefaultProxyConfig(proxyCfg);
                proxyConfig = proxyCfg;
            }

        } else {
            Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(54, '\0', 3008).intern());
        }
    }

    /**
     * Finds the first account whose identity user name contains the given text, turns off its
     * registration if it is registered, and removes it from the Core. Matching is by substring, so
     * "10" also matches "1001". With no match or no Core, nothing changes.
     */
    public final void unregisterAccount(String username) {
        Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(10, '\0', 3080).intern());
        if (core != null) {
            ProxyConfig account = null;
            for (final ProxyConfig proxyConfig : core.getProxyConfigList()) {
                if (proxyConfig.getIdentityAddress().getUsername().contains(username)) {
                    if (proxyConfig.getState() == RegistrationState.Ok) {
                        // edit and done bracket the change so the Core applies the disabled
                        // registration.
                        proxyConfig.edit();
                        proxyConfig.enableRegister(false);
                        proxyConfig.done();
                        Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(25, '\u648e', 3090).intern() + proxyConfig.getIdentityAddress().getUsername());
                    }
                    account = proxyConfig;
                    break;
                }
            }
            if (account != null) {
                core.removeProxyConfig(account);
            }
        }
    }

    /**
     * Tells the Core the network is gone, with connection type NONE. Without a Core it only logs.
     */
    public final void setNetworkUnreachable() {
        Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(10, '\0', 3080).intern());
        if (core != null) {
            core.setNetworkReachableWithConnType(false, ConnectivityType.Kind.NONE.toString());
        }
    }

    /**
     * Returns true only when an instance and a Core exist and the default account is in
     * RegistrationState.Ok. Each false case with an instance logs its own cause; a missing
     * instance returns false silently.
     */
    public final boolean isRegistered() {
        if (instance != null) {
            boolean registered = false;
            if (core != null) {
                ProxyConfig config = core.getDefaultProxyConfig();
                if (config != null) {
                    if (config.getState() == RegistrationState.Ok) {
                        Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(18, '\u336a', 3115).intern());

                        registered = true;
                    } else {
                        Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(19, '\0', 3133).intern());
                    }
                } else {
                    Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(35, '\0', 3152).intern());
                }
            } else {
                Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(32, '\0', 3187).intern());
            }
            return registered;
        } else {
            return false;
        }
    }

    /**
     * Ends calls in priority order: the current call, with error info derived from action;
     * otherwise a running conference; otherwise every call. With no Core nothing happens.
     */
    public final void hangUp(CallAction action) {
        Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(19, '\0', 3219).intern());

        if (core != null) {
            Call currentCall = core.getCurrentCall();


            if (currentCall != null) {
                Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(26, '\u1ecf', 3238).intern());
                handleCallError(action);


            } else if (core.isInConference()) {
                Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(32, '\0', 3264).intern());
                core.terminateConference();

            } else {
                Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(30, '\u16d8', 3296).intern());
                core.terminateAllCalls();
            }
        }

    }

    /**
     * Declines only while an incoming invite is pending, and then returns true. Otherwise, or
     * without a Core, it returns false without touching any call.
     */
    public final boolean declineIncomingCall(Reason reason) {
        if (core == null) {
            return false;
        }
        if (core.isIncomingInvitePending()) {
            core.declineCall(core.getCurrentCall(), reason);
            return true;
        }
        return false;
    }

    /**
     * Delegates to CallManager.updateCall.
     */
    public static void updateCall2() {
        CallManager.getInstance().updateCall();
    }

    /**
     * Adds a listener unless one of the same class is already present, compared by class name, so
     * a second instance of that class is ignored. Null is ignored.
     */
    public final void addListener(CallListener listener) {
        if (listener != null) {
            boolean exist = false;
            for (CallListener list : listeners) {
                if (list.getClass().getName().equals(listener.getClass().getName())) {
                    exist = true;
                }
            }

            if (!exist) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Returns the normal bitrate of the first variable-bitrate audio codec, enabled or not, and 0
     * when none is VBR. It reads core directly, so a Core must exist.
     */
    public final int getAudioBitrate() {
        for (final PayloadType pt : this.core.getAudioPayloadTypes()) if (pt.isVbr()) return pt.getNormalBitrate();
        return 0;
    }

    /**
     * Joins the mime types of all audio codecs, enabled or not, putting a decoded separator only
     * between entries. An empty codec list gives an empty string.
     */
    public final String getAudioCodecs() {
        final StringBuilder codecName = new StringBuilder();
        for (final PayloadType pt : core.getAudioPayloadTypes()) {
            if (!TextUtils.isEmpty(codecName.toString())) codecName.append(decodeString(2, '\uaa28', 3326).intern());
            codecName.append(pt.getMimeType());
        }
        return codecName.toString();
    }

    /**
     * Same joining as getAudioCodecs, applied to the video codecs.
     */
    public final String getVideoCodecs() {
        final StringBuilder mime = new StringBuilder();
        for (final PayloadType pt : core.getVideoPayloadTypes()) {
            if (!TextUtils.isEmpty(mime.toString())) {
                mime.append(decodeString(2, '\uaa28', 3326).intern());
            }
            mime.append(pt.getMimeType());
        }
        return mime.toString();
    }
	public static int connectivity;

	/**
	 * Switches audio codecs off so setupCodecs and applyCodecPreferences start from a blank set.
	 */
	private void disableAudioPayloadTypes() {
		cycleLast = (stateIndex + 107) % 128;
		if ((cycleLast & 1) == 1) {

		}
		PayloadType[] audioPayloadTypes = core.getAudioPayloadTypes();
		int i = 0;
		while (i < audioPayloadTypes.length) {
			stateIndex = (cycleLast + 93) % 128;
			audioPayloadTypes[i].enable(false);
			// the step to the next entry depends on the guard counter
			if ((stateIndex & 1) == 0) {
				i++;
			} else {
				i += 11;
			}
		}

		stateIndex = ((cycleLast + 41) % 128);
		if ((stateIndex & 1) == 0) {

		}
	}

	/**
	 * Switches every video codec off.
	 */
	private void disableVideoPayloadTypes() {
		stateIndex = (cycleLast + 1) % 128;
		if ((stateIndex & 1) != 0) {

		}
		for (PayloadType pt : core.getVideoPayloadTypes()) {
			pt.enable(false);
			cycleLast = (stateIndex + 21) % 128;
			if ((cycleLast & 1) != 0) {

			}
		}
	}

	/**
	 * Enables the codec with this mime type and clock rate if the Core has it, and appends it to
	 * payloadTypes, which must already be a list. For codecs matching the first decoded mime name
	 * it also sets a decoded receive fmtp string. Unknown codecs are skipped silently.
	 */
	private synchronized void enableCodec(String str, int i) {
		PayloadType pt = core.getPayloadType(str, i, -1);

		if (pt != null) {
			cycleLast = (stateIndex + 111) % 128;
			if ((cycleLast & 1) == 0) {
			}


			pt.enable(true);
			if (pt.getMimeType().contains(decodeChars(4, '\uf48a', 2861).intern())) {
				stateIndex = ((cycleLast + 125) % 128);
				int i3 = stateIndex % 2;
				if (i3 == 0) {
					pt.setRecvFmtp(decodeChars(81, '\0', 3328).intern());
				} else {
					pt.setRecvFmtp(decodeChars(68, '\0', 16088).intern());
				}
			}
			payloadTypes.add(pt);
		}
		cycleLast = (stateIndex + 35) % 128;
		boolean z = (cycleLast & 1) == 0;
		if (z) {
			int quotient = 7 / 0;
		} else {

		}
	}

	/**
	 * Like enableCodec without the fmtp step: enables a codec the Core has and records it in
	 * payloadTypes.
	 */
	private synchronized void enableCodecIfPresent(String str, int i) {
		stateIndex = (cycleLast + 15) % 128;
		PayloadType pt;
		if ((stateIndex & 1) == 0) {
			pt = core.getPayloadType(str, i, -1);
		} else {
			pt = core.getPayloadType(str, i, -1);
			Object[] objArr = null;
			int length = objArr.length;
		}
		if (pt != null) {
			pt.enable(true);
			payloadTypes.add(pt);
		}

		stateIndex = (cycleLast + 47) % 128;
		if ((stateIndex & 1) != 0) {
			int quotient = 12 / 0;
		}
	}

	/**
	 * Logs the value and, when a Core exists, hands it to core.setSipInstance. Without a Core it
	 * only logs.
	 */
	public final void setSipInstance(String sipInstance)
	{
		int i2;
		String concat = new StringBuilder().append(decodeChars(29, '\ud403', 3409).intern()).append(sipInstance).toString();
		Logger.log(decodeChars(21, '\ued1c', 151).intern(), concat);
		i2 = core != null ? 21 : 13;
		switch (i2)
		{
			case 13:
				break;
			default:
				stateIndex = (cycleLast + 63) % 128;
				if ((stateIndex & 1) != 0)
				{

				}
				core.setSipInstance(sipInstance);
				stateIndex = (cycleLast + 39) % 128;
				if ((stateIndex & 1) != 0)
				{
					return;

				}
				break;
		}
		return;
	}

	/**
	 * Cancels and clears the static timer. Then, if an instance, a Core and a current call exist,
	 * it accepts the call update with the call's current params. With video true, the params
	 * enable video and the Core turns on capture and display first; with false, the current params
	 * are accepted unchanged.
	 */
	public static void updateCallVideo(boolean video) {
		Logger.log(decodeChars(21, '\ued1c', 151).intern(), new StringBuilder().append(decodeChars(18, '\uaa12', 3438).intern()).append(video).toString());
		if (timer != null) {
			stateIndex = (cycleLast + 15) % 128;
			if ((stateIndex & 1) == 0) {
				Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(23, '\u717a', 3478).intern());
				timer.cancel();
				timer = null;
			} else {
				Logger.log(decodeChars(64, '\ued1c', 20433).intern(), decodeChars(3, '\u717a', 15870).intern());
				timer.cancel();
				timer = null;
			}
		}
		if (!(instance == null ? true : false)) {
			stateIndex = ((cycleLast + 49) % 128);
			if ((stateIndex & 1) == 0) {


					if (getCore() != null) {
						Call call = getCore().getCurrentCall();
						if (call != null) {
							CallParams params = call.getCurrentParams();
							if (video) {
								params.enableVideo(true);
								getCore().enableVideoCapture(true);
								getCore().enableVideoDisplay(true);
							}
							getCore().acceptCallUpdate(call, params);
						}
					} else {
						cycleLast = (stateIndex + 69) % 128;
						if ((cycleLast & 1) == 0) {
							Object[] objArr = null;
							int length = objArr.length;
						}
					}
			}
		}
	}

	public static void reinviteWithNoVideo(String sipAddress) {
		cycleLast = (stateIndex + 5) % 128;
		CallManager.getInstance().reinviteWithNoVideo(sipAddress);
		cycleLast = (stateIndex + 33) % 128;
	}

	/**
	 * Reacts only to the headset hook key; other keys are logged and ignored.
	 */
	public final void handleMediaKey(KeyEvent event) {
		Logger.log(decodeChars(21, '\ued1c', 151).intern(), new StringBuilder().append(decodeChars(32, '\u0e74', 3673).intern()).append(event.getKeyCode()).append(decodeChars(10, '\0', 3705).intern()).append(event.getAction()).toString());
		int i;
		if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
			i = 1;
		} else {
			i = 0;
		}
		if (i != 0) {
			stateIndex = ((cycleLast + 33) % 128);
			// only the key-down event is handled
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				rejectBusyCall();
				stateIndex = ((cycleLast + 59) % 128);
			}
		}
	}

	/**
	 * A call still ringing in (IncomingReceived) is declined as Busy, and any other current call
	 * is hung up with CallAction.HANG_UP. It uses getCoreIfAvailable, so a press after
	 * destroyInstance does not bring the stack back.
	 */
	private void rejectBusyCall() {
		Core currentCore = getCoreIfAvailable();
		if (currentCore != null && currentCore.getCurrentCall() != null) {
			cycleLast = ((stateIndex + 109) % 128);
			int j;
			if ((cycleLast & 1) != 0) {
				if (currentCore.getCurrentCall().getState() == Call.State.IncomingReceived) {
					j = 1;
				} else {
					j = 0;
				}
			} else {
				Call.State state = currentCore.getCurrentCall().getState();
				Object[] objArr = null;
				int length = objArr.length;
				if (state == Call.State.IncomingReceived) {
					j = 1;
				} else {
					j = 0;
				}
			}
			if (j != 0) {
				declineIncomingCall(Reason.Busy);
			} else {
				hangUp(CallAction.HANG_UP);
				cycleLast = ((stateIndex + 93) % 128);
				if ((cycleLast & 1) != 0) {
					return;
				}
			}
		}
	}

	/**
	 * Applies per-device gains from DeviceSettingsRepository when its profile matches the phone's
	 * manufacturer and model, ignoring case. Playback gain takes the profile's speaker or
	 * alternate value, and mic gain is set only when the mic is not muted. During a video call the
	 * playback gain is then replaced by videoPlaybackGainDb on speaker or 0 dB off it. Without a
	 * Core nothing happens; without a matching profile it only logs.
	 */
	public final void applyDeviceAudioGain(boolean speakerOn) {
		String linPhoneVersion = AppInfo.getVersion();
		Core core = getCoreIfAvailable();
		if (core != null) {
			Logger.log(decodeChars(21, '\ued1c', 151).intern(), new StringBuilder().append(decodeChars(22, '\0', 3947).intern()).append(linPhoneVersion).append(decodeChars(25, '\0', 3969).intern()).append(core.getPlaybackGainDb()).toString());
			var deviceSettingsRepository = DeviceSettingsRepository.getInstance();
			var deviceProfile = deviceSettingsRepository.getDeviceProfile(appContext);
			if (deviceProfile != null) {
				cycleLast = ((stateIndex + 45) % 128);
				if ((cycleLast & 1) == 0) {
					String manufacturer = Build.MANUFACTURER;
					int quotient = 85 / 0;
				}
				if ((Build.MANUFACTURER != null) && (Build.MODEL != null) && (deviceProfile.manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) && (deviceProfile.model.equalsIgnoreCase(Build.MODEL)))
				{
					cycleLast = ((stateIndex + 89) % 128);
					if ((cycleLast & 1) == 0) {
						Object[] objArr = null;
						int length = objArr.length;
					}
					float playbackGainDb = speakerOn ? deviceProfile.playbackGainDb : deviceProfile.altPlaybackGainDb;

					core.setPlaybackGainDb(playbackGainDb);

					boolean micMuted = false;

					if (this.core != null)
					{
						stateIndex = ((cycleLast + 11) % 128);
						if ((stateIndex & 1) != 0) {
							boolean micEnabled = this.core.micEnabled();
							int quotient = 27 / 0;
							micMuted = !micEnabled;
						} else {
							micMuted = !this.core.micEnabled();
						}
					}

					if (!micMuted) {
						core.setMicGainDb(deviceProfile.micGainDb);
					}
					if ((core.getCurrentCall() != null) && (core.getCurrentCall().getCurrentParams().videoEnabled()))
					{
						core.setPlaybackGainDb(speakerOn ? deviceProfile.videoPlaybackGainDb : 0.0F);
					}
				}
			}
			StringBuilder builder = new StringBuilder();
			Logger.log(decodeChars(21, '\ued1c', 151).intern(), builder.append(decodeChars(28, '\ud264', 3994).intern()).append(core.getPlaybackGainDb()).toString());
		}
	}

	/**
	 * Gives focus back only when it is held and not disabled. It logs whether the platform granted
	 * the release (1 is AUDIOFOCUS_REQUEST_GRANTED), and audioFocusHeld is cleared even when it
	 * was not granted.
	 */
	public final void abandonAudioFocus() {
		stateIndex = ((cycleLast + 109) % 128);
		if ((stateIndex & 1) != 0) {

		}
		Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(19, '\0', 4022).intern());
		if (audioFocusHeld) {
			if (!audioFocusDisabled) {
				int i = audioManager.abandonAudioFocus(audioFocusListener);
				StringBuilder sb = new StringBuilder();
				String str = decodeChars(34, '\u037e', 4041).intern();
				boolean z2 = i == 1;
				Logger.log(decodeChars(21, '\ued1c', 151).intern(), sb.append(str).append(z2 ? decodeChars(7, '\0', 1661).intern() : decodeChars(6, '\0', 1668).intern()).toString());
				Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(23, '\0', 3562).intern());
				audioFocusHeld = false;
			}
		}
		stateIndex = ((cycleLast + 121) % 128);
		if ((stateIndex & 1) != 0) {
			Object[] objArr = null;
			int length = objArr.length;
		}
	}

	/**
	 * Reports whether BluetoothManager currently routes audio to Bluetooth.
	 */
	public static boolean isBluetoothAudioRouted() {
		stateIndex = (cycleLast + 101) % 128;
		if ((stateIndex & 1) != 0) {

		}
		boolean isUsingBluetoothAudioRoute = BluetoothManager.getInstance().isUsingBluetoothAudioRoute();
		cycleLast = ((stateIndex + 77) % 128);
		return isUsingBluetoothAudioRoute;
	}

	/**
	 * Reports whether BluetoothManager sees a Bluetooth headset.
	 */
	public static boolean isBluetoothHeadsetAvailable() {
		stateIndex = (cycleLast + 123) % 128;
		if ((stateIndex & 1) != 0) {

		}
		boolean isBluetoothHeadsetAvailable = BluetoothManager.getInstance().isBluetoothHeadsetAvailable();
		stateIndex = ((cycleLast + 35) % 128);
		boolean z = (stateIndex & 1) != 0;
		if (!z) {

		} else {
			int quotient = 69 / 0;
		}
		return isBluetoothHeadsetAvailable;
	}

	/**
	 * Asks BluetoothManager to move audio to Bluetooth.
	 */
	public static void routeAudioToBluetooth() {
		stateIndex = (cycleLast + 1) % 128;
		if ((stateIndex & 1) != 0) {

		}
		BluetoothManager.getInstance().routeAudioToBluetooth();
		stateIndex = ((cycleLast + 35) % 128);
		boolean z = (stateIndex & 1) != 0;
		if (z) {
			Object[] objArr = null;
			int length = objArr.length;
		} else {

		}
	}

	/**
	 * Returns true only when the Core supports video and has it enabled. It goes through getCore,
	 * so it builds an instance if none exists.
	 */
	public static boolean isVideoEnabled() {
		stateIndex = ((cycleLast + 101) % 128);
		if ((stateIndex & 1) != 0) {

		}
		if (!getCore().videoSupported()) {
			return false;
		}
		if (getCore().videoEnabled()) {
			cycleLast = ((stateIndex + 61) % 128);
			return true;
		}
		return false;
	}

	/**
	 * Delegates to LinphoneUtils.isCallEstablished for the given call.
	 */
	public static boolean isCallEstablished(Call call) {
		stateIndex = ((cycleLast + 11) % 128);
		if ((stateIndex & 1) != 0) {

		}
		boolean isCallEstablished = LinphoneUtils.isCallEstablished(call);
		stateIndex = ((cycleLast + 109) % 128);
		boolean z = (stateIndex & 1) == 0;
		if (z) {

		}
		return isCallEstablished;
	}
    /**
     * Multiplier used by decryptString: each char position times this value is xor-ed into the
     * output.
     */
    private static long key = -895100302957031382L;
    /**
     * Table that decryptString reads from, starting at the caller's offset.
     */
    private static char[] cipherChars;


    /**
     * This and the callbacks that follow it only step the guard counters. Subscriptions, presence,
     * chat, calibration, account creation and similar events get no handling in this class.
     */
    @Override
    public void onSubscribeReceived(Core core, Event linphoneEvent, String s, Content content) {
        cycleLast = (stateIndex + 113) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onBuddyInfoUpdated(Core core, Friend linphoneFriend) {
        stateIndex = (cycleLast + 89) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onEcCalibrationAudioInit(Core core) {
        cycleLast = (stateIndex + 91) % 128;
    }

    @Override
    public void onEcCalibrationAudioUninit(Core core) {
        stateIndex = (cycleLast + 45) % 128;
    }

    @Override
    public void onFriendListCreated(Core core, FriendList friendList) {
        stateIndex = (cycleLast + 81) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onFriendListRemoved(Core core, FriendList friendList) {
        cycleLast = (stateIndex + 73) % 128;
    }

    @Override
    public void onQrcodeFound(Core core, String s) {
        stateIndex = (cycleLast + 65) % 128;
        switch ((stateIndex % 2 != 0) ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    int i = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onCallCreated(Core core, Call call) {
        cycleLast = (stateIndex + 47) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onCallStatsUpdated(Core core, Call call, CallStats callStats) {
        stateIndex = (cycleLast + 19) % 128;
        switch ((stateIndex % 2 != 0) ? 1 : 0) {
            case 1:
                try {
                    int i = 13 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onEcCalibrationResult(Core core, EcCalibratorStatus ecCalibratorStatus, int delayMs) {
        cycleLast = (stateIndex + 93) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onNotifyPresenceReceived(Core core, Friend linphoneFriend) {
        cycleLast = (stateIndex + 71) % 128;
        switch ((cycleLast % 2 == 0) ? 0 : 1) {
            case 0:
                try {
                    int i = 45 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onNotifyPresenceReceivedForUriOrTel(Core core, Friend linphoneFriend, String uriOrTel, PresenceModel presenceModel) {
        stateIndex = (cycleLast + 31) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onCallLogUpdated(Core core, CallLog callLog) {
        cycleLast = (stateIndex + 63) % 128;
        switch ((cycleLast % 2 == 0) ? 60 : 53) {
            case 53:
                break;
            default:
                try {
                    ((StackManager) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onTransferStateChanged(Core core, Call transfered, Call.State callState) {
        stateIndex = (cycleLast + 109) % 128;
    }

    @Override
    public void onCallEncryptionChanged(Core core, Call call, boolean b, String s) {
        cycleLast = (stateIndex + 115) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onNetworkReachable(Core core, boolean reachable) {
        stateIndex = (cycleLast + 35) % 128;
        switch ((stateIndex % 2 != 0) ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    int i = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        stateIndex = (cycleLast + 45) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onMessageReceived(Core linphoneCore, ChatRoom linphoneChatRoom, ChatMessage linphoneChatMessage) {
        cycleLast = (stateIndex + 67) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onRecoverAccount(AccountCreator creator, AccountCreator.Status status, String s) {
        stateIndex = (cycleLast + 59) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onCreateAccount(AccountCreator creator, AccountCreator.Status status, String s) {
        stateIndex = (cycleLast + 5) % 128;
        switch ((stateIndex % 2 != 0) ? 43 : 11) {
            case 43:
                try {
                    int i = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onVersionUpdateCheckResultReceived(Core core, VersionUpdateCheckResult versionUpdateCheckResult, String s, String s1) {
        cycleLast = (stateIndex + 21) % 128;
        switch ((cycleLast % 2 == 0) ? 46 : 24) {
            case 24:
                break;
            default:
                try {
                    ((StackManager) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onLinkAccount(AccountCreator creator, AccountCreator.Status status, String s) {
        cycleLast = (stateIndex + 9) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onIsAccountActivated(AccountCreator creator, AccountCreator.Status status, String s) {
        stateIndex = (cycleLast + 69) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onActivateAlias(AccountCreator creator, AccountCreator.Status status, String s) {
        cycleLast = (stateIndex + 11) % 128;
        switch ((cycleLast % 2 == 0) ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    ((StackManager) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onIsAliasUsed(AccountCreator creator, AccountCreator.Status status, String s) {
        cycleLast = (stateIndex + 91) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onIsAccountLinked(AccountCreator creator, AccountCreator.Status status, String s) {
        stateIndex = (cycleLast + 7) % 128;
        switch ((stateIndex % 2 != 0) ? 29 : 53) {
            case 29:
                try {
                    ((StackManager) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onActivateAccount(AccountCreator creator, AccountCreator.Status status, String s) {
        stateIndex = (cycleLast + 21) % 128;
        switch ((stateIndex % 2 != 0) ? 71 : 32) {
            case 71:
                try {
                    ((StackManager) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onUpdateAccount(AccountCreator creator, AccountCreator.Status status, String s) {
        stateIndex = (cycleLast + 119) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onNewSubscriptionRequested(Core core, Friend linphoneFriend, String s) {
        stateIndex = (cycleLast + 35) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onChatRoomStateChanged(Core core, ChatRoom chatRoom, ChatRoom.State state) {
        stateIndex = (cycleLast + 87) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onReferReceived(Core core, String s) {
        cycleLast = (stateIndex + 51) % 128;
        switch ((cycleLast % 2 == 0) ? 0 : 1) {
            case 1:
                break;
            default:
                try {
                    int i = 29 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onMessageReceivedUnableDecrypt(Core core, ChatRoom chatRoom, ChatMessage chatMessage) {
        stateIndex = (cycleLast + 89) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    /**
     * Returns the device name that BluetoothManager reports.
     */
    public static String getBluetoothDeviceName2() {
        String name;
        stateIndex = (cycleLast + 85) % 128;
        switch ((stateIndex % 2 != 0) ? 1 : 0) {
            case 0:
                name = BluetoothManager.getInstance().getBluetoothDeviceName();
                break;
            default:
                name = BluetoothManager.getInstance().getBluetoothDeviceName();
                int i = ((Object[]) null).length;
                break;
        }
        stateIndex = (cycleLast + 53) % 128;
        switch ((stateIndex % 2 == 0) ? 1 : 0) {
            case 0:
                try {
                    ((StackManager) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                break;
        }
        return name;
    }

    // decodeChars, decodeString and decode are the class's other names for decryptString (its hidden strings).
    static String decodeChars(int length, char seed, int offset) {
        return decryptString(length, seed, offset);
    }

    static String decodeString(int length, char seed, int offset) {
        return decryptString(length, seed, offset);
    }

    public static String decode(int length, char seed, int offset) {
        return decryptString(length, seed, offset);
    }

    // Decodes a run of cipherChars starting at offset, xor-ing each char with its index times key and the seed
    public static String decryptString(int length, char seed, int offset) {
        char[] result;
        int index;
        cycleLast = (stateIndex + 27) % 128;
        switch ((cycleLast % 2 == 0) ? 0 : 1) {
            case 0:
                result = new char[length];
                index = 1;
                break;
            default:
                result = new char[length];
                index = 0;
                break;
        }
        while (index < length) {
            cycleLast = (stateIndex + 3) % 128;
            // The cast keeps only the low 16 bits of the long. At index 0 the key term is zero, so
            // the first char is just the table char xor the seed. offset + length must stay within
            // the table.
            result[index] = (char) (int) ((long) cipherChars[offset + index] ^ (long) index * key ^ seed);
            index++;
        }
        return new String(result);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Media session callback installed by requestAudioFocus. It turns media-button intents into
     * handleMediaKey calls on the enclosing instance.
     */
    class MediaSessionCallback extends MediaSessionCompat.Callback {
        private static int flipCounter = 0;
        private static int flipIndex = 1;
        /**
         * Four constants passed to PairTransformer.transform by decodeString.
         */
        private static char keyA = 62076;
        private static char keyB = 9395;
        private static char keyC = 36753;
        private static char keyD = 37124;

        MediaSessionCallback() {
            super();
        }

        /**
         * Takes the KeyEvent from the intent extras under a decoded key and passes it to
         * handleMediaKey. Returning true marks the button event as consumed, so the session does
         * no default handling.
         */
        @Override // android.support.v4.media.session.MediaSessionCompat.Callback
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            flipIndex = (flipCounter + 99) % 128;
            if ((flipIndex % 2 == 0)) {
            }
            KeyEvent event = (KeyEvent) mediaButtonEvent.getExtras().get(decodeString(new char[]{}).intern());
            StackManager.this.handleMediaKey(event);
            flipIndex = (flipCounter + 11) % 128;
            switch ((flipIndex % 2 == 0) ? 0 : 1) {
                case 0:
                    try {
                        int i = 16 / 0;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
            }
            return true;
        }

        // Decodes the input two chars at a time; the first decoded char holds the string's length
        private static String decodeString(char[] encoded) {
            int index;
            char[] decoded;
            char[] pair;
            flipCounter = (flipIndex + 21) % 128;
            switch ((flipCounter % 2 != 0) ? 1 : 0) {
                case 0:
                    decoded = new char[encoded.length];
                    pair = new char[2];
                    index = 0;
                    break;
                default:
                    decoded = new char[encoded.length];
                    pair = new char[5];
                    index = 1;
                    break;
            }
            // Each pass transforms two input chars and stores them at the same positions, so the
            // input length must be even for index + 1 to stay in range.
            while (true) {
                switch ((index < encoded.length) ? 1 : 0) {
                    case 0:
                        return new String(decoded, 1, decoded[0]);
                    default:
                        flipIndex = (flipCounter + 109) % 128;
                        if ((flipIndex % 2 == 0)) {
                        }
                        pair[0] = encoded[index];
                        pair[1] = encoded[index + 1];
                        PairTransformer.transform(pair, keyA, keyB, keyC, keyD);
                        decoded[index] = pair[0];
                        decoded[index + 1] = pair[1];
                        index += 2;
                        break;
                }
            }
        }
    }

    /**
     * Returns the identity-based hashCode inherited from Object, since StackManager does not
     * override it.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
