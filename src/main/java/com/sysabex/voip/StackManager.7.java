package com.sysabex.voip;
import android.hardware.SensorEventListener;
import android.os.CountDownTimer;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

import common.Logger;
import common.ConnectivityType;
import common.CallStateListener;
import common.CallListener;
import common.CallAction;

import org.linphone.CallManager;
import org.linphone.core.AVPFMode;
import org.linphone.core.AccountCreatorListener;
import org.linphone.core.Address;
import org.linphone.core.AuthInfo;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.Factory;
import org.linphone.core.PayloadType;
import org.linphone.core.ProxyConfig;
import org.linphone.core.Reason;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;
import org.linphone.core.Transports;

public class StackManager implements CoreListener, SensorEventListener, AccountCreatorListener {

    // Counters stepped by the branch checks spread through the class
    static int branchStateEven = 0;
    static int branchStateOdd = 1;

    private static volatile StackManager instance;
    private ProxyConfig proxyConfig;
    public Core core;
    public static boolean destroyed;
    public boolean callInProgress;
    public boolean audioFocusDisabled;
    public List<CallListener> listeners = new ArrayList<>();

    public static CountDownTimer timer;

    public static int audioMode;
    public boolean firstCodecEnabled;
    public boolean audioEnabled;
    public CallStateListener callState;
    public final void configureAccount(String username, String password, String domain, String proxy, final boolean tcp, final String user_agent) {
        final String prefix = decodeString(4, '\0', 3062).intern();
        // A null user name only logs and returns. An empty user name, or a null or empty domain,
        // logs the same message in the else branch, and nothing is configured.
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

            // The tcp flag decides whether this account replaces the current setup. When false,
            // transports are reset, old proxy configs and auth info are cleared, and the new
            // config becomes the default. When true, it is only added alongside the existing ones.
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

            // Both addresses are forced to TLS on port 443 whatever the tcp flag says.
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
            // Registration expiry is in seconds, so this is one hour. The RTCP feedback interval
            // is also in seconds.
            proxyCfg.setExpires(3600);
            proxyCfg.setAvpfMode(AVPFMode.Enabled);
            proxyCfg.setAvpfRrInterval(3);
            // Collector URI: the proxy URI with the user name put in after the prefix
            final String proxyUri = proxyAddress.asStringUriOnly();
            // The collector URI keeps the first prefix.length() characters of the proxy URI,
            // inserts the user name and separator, then resumes after the prefix. With a
            // 4-character prefix found at index 0, the cut points are 4 and 4, so nothing from the
            // proxy URI is lost or repeated.
            final String collectorUri =
                    proxyUri.substring(0, prefix.length())
                            + username
                            + decodeString(1, '\u8520', 3066).intern()
                            + proxyUri.substring(prefix.length() + proxyUri.indexOf(prefix));
            proxyCfg.enableQualityReporting(true);
            proxyCfg.setQualityReportingCollector(collectorUri);
            proxyCfg.setQualityReportingInterval(0);
            // The custom header is set only for a non-empty user agent, so null and "" both leave
            // it out.
            if (!TextUtils.isEmpty(user_agent)) {
                proxyCfg.setCustomHeader(decodeString(13, '\uef86', 3067).intern(), user_agent);
            }

            AuthInfo authInfo =
                    Factory.instance()
                            .createAuthInfo(username, null, password, null, null, domain);

            // Clearing happens before the new auth info and config are added, so only the new ones
            // survive.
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

    public final void unregisterAccount(String username) {
        Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(10, '\0', 3080).intern());
        if (core != null) {
            ProxyConfig account = null;
            // Only the first config whose user name contains the given text, as a substring, is
            // handled. Registration is switched off only if it is currently Ok, but the config is
            // removed either way.
            for (final ProxyConfig proxyConfig : core.getProxyConfigList()) {
                if (proxyConfig.getIdentityAddress().getUsername().contains(username)) {
                    if (proxyConfig.getState() == RegistrationState.Ok) {
                        // Changes to a registered config go between edit() and done().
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

    public final void setNetworkUnreachable() {
        Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(10, '\0', 3080).intern());
        if (core != null) {
            core.setNetworkReachableWithConnType(false, ConnectivityType.Kind.NONE.toString());
        }
    }

    public final boolean isRegistered() {
        if (instance != null) {
            boolean registered = false;
            if (core != null) {
                // Only the default proxy config counts. Other added configs never make this return
                // true.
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

    public final void hangUp(CallAction action) {
        Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(19, '\0', 3219).intern());

        if (core != null) {
            Call currentCall = core.getCurrentCall();


            // Priority is the current call first, then a conference, then all remaining calls.
            // Nothing happens without a core.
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

    public final boolean declineIncomingCall(Reason reason) {
        if (core == null) {
            return false;
        }
        // Returns true only when an incoming invite is pending and was declined.
        if (core.isIncomingInvitePending()) {
            core.declineCall(core.getCurrentCall(), reason);
            return true;
        }
        return false;
    }

    public static void updateCall2() {
        CallManager.getInstance().updateCall();
    }

    public final void addListener(CallListener listener) {
        if (listener != null) {
            boolean exist = false;
            for (CallListener list : listeners) {
                // Duplicates are judged by class name, so a second listener of the same class is
                // dropped even if it is a different instance.
                if (list.getClass().getName().equals(listener.getClass().getName())) {
                    exist = true;
                }
            }

            if (!exist) {
                listeners.add(listener);
            }
        }
    }

    public final int getAudioBitrate() {
        // Returns the normal bitrate of the first VBR audio payload type, or 0 when none is VBR.
        for (final PayloadType pt : this.core.getAudioPayloadTypes()) if (pt.isVbr()) return pt.getNormalBitrate();
        return 0;
    }

    public final String getAudioCodecs() {
        final StringBuilder codecName = new StringBuilder();
        for (final PayloadType pt : core.getAudioPayloadTypes()) {
            // The separator goes only between names, so three payload types give three names and
            // two separators. With no payload types the result is empty.
            if (!TextUtils.isEmpty(codecName.toString())) codecName.append(decodeString(2, '\uaa28', 3326).intern());
            codecName.append(pt.getMimeType());
        }
        return codecName.toString();
    }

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

}
