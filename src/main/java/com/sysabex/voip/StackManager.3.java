package com.sysabex.voip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import com.sysabex.bip.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import common.CallAction;
import common.CallStateListener;
import common.ConnectivityType;
import common.FeatureFlags;
import common.Logger;

import org.linphone.CallManager;
import org.linphone.LinphoneUtils;
import org.linphone.core.AVPFMode;
import org.linphone.core.AccountCreatorListener;
import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.Factory;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.PayloadType;
import org.linphone.core.ProxyConfig;
import org.linphone.mediastream.Version;
import org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration;
import org.linphone.receivers.BluetoothManager;

public class StackManager implements CoreListener, SensorEventListener, AccountCreatorListener
{
    public CallStateListener callState;

    private String cachePath;
    private String chatDatabasePath;
    private String callLogPath;
    public Core core;
    private String chatDirPath;
    private PowerManager.WakeLock wakeLock;
    private String configPath;

    private final String domain;

    private final String logDirPath;
    public static boolean destroyed;
    public static int audioMode;
    public static Context appContext;
    private final PowerManager powerManager;
    private ProxyConfig proxyConfig;
    public static ArrayList<PayloadType> payloadTypes;
    private final String configDir;
    private Timer timer2;
    public Address callAddress;

    // Counters that select between the branch variants below
    static int flowCounter = 0;
    static int flowSeed = 1;

    // Places an outgoing call through the proxy configuration chosen for the call type.
    public final void placeCall(String destination, int callType, boolean sameIp, String proxyDomain, String callId, String username)
    {
        // The counter is reduced modulo 128, so it stays in 0..127, and its parity picks the
        // branch. For example, flowSeed 1 gives 110, so flowCounter becomes 110 and the even
        // branch runs.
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

        // A null or empty destination returns before the core is touched, so nothing is dialed.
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
        // The core stays null when initCore failed before createCore returned.
        if (core == null)
        {
            Logger.info(tag, decodeChars(29, '\u99f0', 593).intern());
            return;
        }
        // Only one call at a time: a new call is refused while the core reports a call in
        // progress.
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
        // Types 50 and 51 always need the matching proxy. Other types need it depending on counter
        // parity (60 or 53), or when they are type 34 while callState is active. All remaining
        // types keep the default proxyConfig.
        if (callType != 50 && callType != 51)
        {
            int i2 = flowCounter + 111;
            flowSeed = i2 % 128;
            useMatchingProxy = !((i2 % 2 == 0 ? callType != 60 : callType != 53)
                    && (callType != 34 || !callState.isActive()));
        }
        if (useMatchingProxy)
        {
            // Starts from null so the call is dropped below unless a proxy matches both domain and
            // username, ignoring case. The first match wins.
            proxyConfig1 = null;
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

        // This covers both a failed match and an unset default proxyConfig.
        if (proxyConfig1 == null)
        {
            Logger.info(tag, decodeChars(39, '\u9540', 713).intern());
            return;
        }

        Address address1 = core.interpretUrl(destination);
        // Type 34 with an inactive call state is sent to a fixed domain instead of the proxy's
        // domain.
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

        // A call to our own identity is refused. The comparison uses only the URI parts, so
        // display names do not affect it.
        if (address1.asStringUriOnly().equals(proxyConfig1.getIdentityAddress().asStringUriOnly()))
        {
            Logger.info(tag, decodeChars(39, '\u9540', 713).intern());
            return;
        }

        // AVPF is off for types 50, 51, 53 and 34. All other types turn it on with an RR interval
        // of 3.
        boolean avpfDisabled = callType == 50 || callType == 51;
        if (!avpfDisabled)
        {
            int i2 = flowCounter + 3;
            flowSeed = i2 % 128;
            avpfDisabled = callType == 53 || callType == 34;
        }
        if (avpfDisabled)
        {
            // This changes the shared ProxyConfig, so the mode stays in place for later calls
            // until placeCall sets it again.
            proxyConfig1.setAvpfMode(AVPFMode.Disabled);
        }
        else
        {
            proxyConfig1.setAvpfMode(AVPFMode.Enabled);
            proxyConfig1.setAvpfRrInterval(3);
        }

        // The proxy is made the default before the invite so the core sends the call through it.
        core.setDefaultProxyConfig(proxyConfig1);

        // When the network is unreachable, only a warning is logged and no invite is sent.
        if (core.isNetworkReachable())
        {
            try
            {
                boolean lowBandwidth = !LinphoneUtils.isHighBandwidthConnection(appContext);
                boolean videoEnabled;
                if (Version.isVideoCapable())
                {
                    int i2 = flowSeed + 41;
                    flowCounter = i2 % 128;
                    // Video is requested only on video-capable builds, and then only for type 43
                    // or 37 depending on counter parity.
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
        Logger.info(tag, decodeChars(21, '\0', 895).intern());
    }

    // Switches to front camera as default
    public static void selectFrontCamera()
    {
        Logger.info(decodeChars(21, '\ued1c', 151).intern(), decodeChars(26, '\0', 916).intern());

        AndroidCameraConfiguration.AndroidCamera[] cameras = AndroidCameraConfiguration.retrieveCameras();
        audioMode = cameras.length;
        // Camera 0 is used when no front-facing camera exists. The first front-facing camera found
        // wins.
        int id = 0;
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
        // A count mismatch is only logged. The index below is still clamped.
        if (videoDevicesList.length != cameras.length)
        {
            Logger.info(decodeChars(21, '\ued1c', 151).intern(), decodeChars(67, '\ua817', 942).intern());
            int i2 = flowCounter + 77;
            flowSeed = i2 % 128;
        }

        // The camera id is used as an index into the core's device list, which relies on both
        // lists having the same order. An id past the end falls back to the first device.
        getCore().setVideoDevice(videoDevicesList[(id >= videoDevicesList.length ? 0 : id)]);

        int i2 = flowSeed + 81;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0)
        {
            ((StackManager) null).superHashCode();
        }
    }


    public static void enableCamera(Call call)
    {
        int i = flowSeed + 3;
        flowCounter = i % 128;
        Logger.info(decodeChars(21, '\ued1c', 151).intern(), decodeChars(12, '\0', 1009).intern());

        // A null call is ignored.
        if (call != null)
        {
            call.enableCamera(true);
        }
        int i1 = flowCounter + 29;
        flowSeed = i1 % 128;
    }

    /**
     * Ends the current call with an error derived from callAction. Does nothing when no call is in
     * progress.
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
        // Only the core's current call is terminated. If there is none, an error is logged
        // instead.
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
        // A null call is logged, not thrown.
        if (coreCall != null)
        {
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
     * Copies bundled config files, creates and starts the core, then drives it from a timer. Any
     * exception is logged and swallowed, so core can stay null or keep its earlier value.
     * Synchronized with setupCore on this instance.
     */
    public final synchronized void initCore(Context context, UserData data)
    {
        String tag = decodeChars(21, '\ued1c', 151).intern();
        Logger.info(tag, decodeChars(29, '\0', 1236).intern());
        try
        {
            File localFile1 = new File(callLogPath);
            // The default config is copied only when it is absent, so local changes survive
            // restarts.
            if (!localFile1.exists())
            {
                copyRawResource(R.raw.linphonerc_default, localFile1.getName());
                int i = flowSeed + 105;
                flowCounter = i % 128;
            }

            // The factory config is always overwritten, so changes to the bundled resource take
            // effect.
            copyRawResource(R.raw.linphonerc_factory, new File(chatDirPath).getName());

            File localFile2 = new File(domain);
            if (!localFile2.exists())
            {
                int i = flowCounter + 45;
                flowSeed = i % 128;
                copyRawResource(R.raw.lpconfig, localFile2.getName());
            }

            deleteFile(new StringBuilder().append(configDir).append(decodeChars(15, '\u309b', 1475).intern()).toString());
            deleteFile(new StringBuilder().append(configDir).append(decodeChars(14, '\ue031', 1490).intern()).toString());

            // The core reads the config files just written above.
            core = Factory.instance().createCore(callLogPath, chatDirPath, context);

            // The listener is registered before start so that early callbacks are not missed.
            core.addListener(this);
            core.setTlsCertificateAndKey(data);
            core.start();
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
            // The first iterate runs immediately, then every 20 ms, which is 50 times per second,
            // on the timer's own thread.
            timer2.schedule(localTimerTask, 0L, 20L);
        }
        catch (Exception e)
        {
            Logger.exception(tag, decodeChars(21, '\uc7ce', 1283).intern(), e);
        }

        Logger.info(tag, decodeChars(32, '\ua0d2', 1304).intern());
        // Reports whether core creation succeeded.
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

    @SuppressLint({"InvalidWakeLockTag"})
    private synchronized void setupCore(Core newCore)
    {
        Logger.info(decodeChars(21, '\ued1c', 151).intern(), decodeChars(15, '\0', 1377).intern());

        // Replaces the field with the core supplied by the caller.
        core = newCore;
        core.setZrtpSecretsFile(new StringBuilder().append(configDir).append(decodeChars(13, '\uafa0', 1392).intern()).toString());
        core.setRing(null);
        core.setRootCa(cachePath);
        core.setPlayFile(configPath);
        core.setChatDatabasePath(chatDatabasePath);
        core.setUserCertificatesPath(logDirPath);

        // The processor count is only logged.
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

                // A model containing either of the two substrings gets a fixed preferred video
                // size.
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
        // 32 is PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK. The lock is only created here, not
        // acquired.
        wakeLock = powerManager.newWakeLock(32, decodeChars(24, '\u3afe', 1451).intern());
        // Bluetooth setup runs only on API level 11 or higher.
        if (Version.sdkAboveOrEqual(11))
        {
            BluetoothManager.getInstance().initBluetooth();
        }
        // The front camera is chosen before the codecs are set up.
        selectFrontCamera();
        setupCodecs(appContext);
        int i1 = flowSeed + 47;
        flowCounter = i1 % 128;
        if (i1 % 2 != 0)
        {
            ((StackManager) null).superHashCode();
        }
    }

}
