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
import common.CallListener;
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

public class StackManager implements CoreListener, SensorEventListener, AccountCreatorListener {

    private static volatile StackManager instance;
    public static boolean isRegistered;
    public static CountDownTimer timer;
    public static ArrayList<PayloadType> payloadTypes;
    public static int currentState;
    public static Context appContext;
    static int decodeIndex = 0;
    static int decodeStep = 1;
    private static long decodeKey = -895100302957031382L;
    private static char[] encodedChars;
    public Address address;
    private MediaSessionCompat mediaSession;
    private boolean initialized;
    public boolean autoAnswer;
    private boolean audioFocusHeld;
    private PowerManager.WakeLock wakeLock;
    private Call currentCall;
    public boolean destroyed;
    private Timer coreTimer;
    private ProxyConfig proxyConfig;
    private MediaPlayer mediaPlayer;
    public boolean speakerEnabled;
    public boolean microphoneMuted;
    EventHandler eventHandler;
    public boolean inCall;
    public Reason lastReason;
    public CallStateListener callState;
    public Core core;
    public List<CallListener> listeners = new ArrayList<>();
    private final String cachedString = decodeChars(8, '\u1a1c', 0).intern();
    private final String logDirPath;
    private final String configDir;
    private String userName;
    private String password;
    private String displayName;
    private String phoneNumber;
    private String authToken;
    private final String domain;
    public final AudioManager audioManager;
    private final Vibrator vibrator;
    private final PowerManager powerManager;
    private final SensorManager sensorManager;
    private final Sensor proximitySensor;
    private final Resources resources;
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
}
