// Stand-in for the Linphone SDK's org.linphone.core.Core (VoIP engine; served only from Linphone's own repository, not
// from Maven Central). Holds the call in progress that the app's call code sets or invites (an outgoing invite is kept,
// nothing goes out) and tells its listeners of the call's state changes; holds the SIP accounts and credentials it is
// given and, with no SIP server here, registers an account as it is added; only the members the app calls.
package org.linphone.core;

import java.util.concurrent.CopyOnWriteArrayList;

public class Core {
    private Call currentCall;
    private ProxyConfig defaultProxyConfig;
    private Object nativeVideoWindow;
    private Object nativePreviewWindow;
    private final CopyOnWriteArrayList<CoreListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ProxyConfig> proxyConfigs = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AuthInfo> authInfos = new CopyOnWriteArrayList<>();

    private boolean micEnabled = true;
    private boolean videoCaptureEnabled = true;
    private boolean videoDisplayEnabled = true;
    private boolean networkReachable = true;
    private float playbackGainDb;
    private float micGainDb;
    private Transports transports = new Transports();
    private final java.util.Map<String, String> settings = new java.util.HashMap<>();
    private final PayloadType[] audioPayloadTypes = {new PayloadType("opus", 48000, true),
            new PayloadType("PCMU", 8000, true), new PayloadType("PCMA", 8000, true), new PayloadType("G722", 8000, true)};
    private final PayloadType[] videoPayloadTypes = {new PayloadType("VP8", 90000, true), new PayloadType("H264", 90000, true)};

    /** What the engine reports of a log upload (the stand-in uploads none). */
    public enum LogCollectionUploadState {
        InProgress, Delivered, NotDelivered
    }
    private String videoDevice = "FrontFacingCamera";

    /** The cameras the engine can capture from (the stand-in names a front and a back one). */
    public String[] getVideoDevicesList() {
        return new String[]{"FrontFacingCamera", "BackFacingCamera", "StaticImage: Static picture"};
    }

    public String getVideoDevice() {
        return videoDevice;
    }

    public void setVideoDevice(String device) {
        videoDevice = device;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
    }

    /** The engine holds a call. */
    public boolean inCall() {
        return currentCall != null;
    }

    public Call getCurrentCall() {
        return currentCall;
    }

    /** True while an incoming call rings (not yet answered or ended). */
    public boolean isIncomingInvitePending() {
        return currentCall != null && currentCall.getState() == Call.State.IncomingReceived;
    }

    public void setCurrentCall(Call call) {
        currentCall = call;
        if (call != null) {
            call.setCore(this);
        }
    }

    /** The SIP account the engine calls from (null until one is set). */
    public ProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public void setDefaultProxyConfig(ProxyConfig config) {
        defaultProxyConfig = config;
    }

    public ProxyConfig createProxyConfig() {
        return new ProxyConfig(this);
    }

    public ProxyConfig[] getProxyConfigList() {
        return proxyConfigs.toArray(new ProxyConfig[0]);
    }

    /**
     * Adds a SIP account. One that registers is registered (Progress, then Ok) when the engine holds credentials for its
     * user; without them it fails, as a server that asks for them would refuse it.
     */
    public void addProxyConfig(ProxyConfig config) {
        proxyConfigs.add(config);
        if (!config.registerEnabled()) {
            return;
        }
        setRegistrationState(config, RegistrationState.Progress, "Registration in progress");
        boolean known = false;
        for (AuthInfo info : authInfos) {
            known |= config.getIdentityAddress() != null && info.getUsername() != null
                    && info.getUsername().equals(config.getIdentityAddress().getUsername());
        }
        setRegistrationState(config, known ? RegistrationState.Ok : RegistrationState.Failed,
                known ? "Registration successful" : "Unauthorized");
    }

    public void removeProxyConfig(ProxyConfig config) {
        proxyConfigs.remove(config);
        if (config == defaultProxyConfig) {
            defaultProxyConfig = null;
        }
    }

    public void clearProxyConfig() {
        proxyConfigs.clear();
        defaultProxyConfig = null;
    }

    public void addAuthInfo(AuthInfo info) {
        authInfos.add(info);
    }

    public void clearAllAuthInfo() {
        authInfos.clear();
    }

    void setRegistrationState(ProxyConfig config, RegistrationState state, String message) {
        config.setState(state);
        for (CoreListener listener : listeners) {
            listener.onRegistrationStateChanged(this, config, state, message);
        }
    }

    /** How many calls the engine holds (the stand-in holds one at most). */
    public int getCallsNb() {
        return currentCall != null ? 1 : 0;
    }

    /** The views the engine draws the other side's video and the own preview into. */
    public void setNativeVideoWindowId(Object view) {
        nativeVideoWindow = view;
    }

    public void setNativePreviewWindowId(Object view) {
        nativePreviewWindow = view;
    }

    /** The SIP address of a number or "sip:user@domain"; the stand-in holds no SIP account, so a bare number gets no domain. */
    public Address interpretUrl(String url) {
        String uri = url.startsWith("sip:") ? url.substring(4) : url;
        int at = uri.indexOf('@');
        return at < 0 ? new Address(uri, null) : new Address(uri.substring(0, at), uri.substring(at + 1));
    }

    /** Parameters for a new call (call null) or for changing a call (starting from its current ones). */
    public CallParams createCallParams(Call call) {
        CallParams params = new CallParams();
        if (call != null) {
            params.setVideoEnabled(call.getCurrentParams().isVideoEnabled());
        }
        return params;
    }

    /**
     * Places an outgoing call: the stand-in keeps it as the current call and tells its listeners it is being set up and
     * sent (OutgoingInit, OutgoingProgress); no network, so it stays there until it is terminated.
     */
    public Call inviteAddressWithParams(Address address, CallParams params) {
        Call call = new Call(address);
        call.setDir(Call.Dir.Outgoing);
        call.getParams().setVideoEnabled(params.isVideoEnabled());
        setCurrentCall(call);
        call.setState(Call.State.OutgoingInit);
        call.setState(Call.State.OutgoingProgress);
        return call;
    }

    public void addListener(CoreListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CoreListener listener) {
        listeners.remove(listener);
    }

    void onCallStateChanged(Call call, Call.State state, String message) {
        // A call that is over is no longer the current call.
        if (call == currentCall && (state == Call.State.End || state == Call.State.Error || state == Call.State.Released)) {
            currentCall = null;
        }
        for (CoreListener listener : listeners) {
            listener.onCallStateChanged(this, call, state, message);
        }
    }

    public boolean micEnabled() {
        return micEnabled;
    }

    public void start() {
        networkReachable = true;
    }

    /** Ends every call and stops. */
    public void stop() {
        terminateAllCalls();
    }

    /** Runs the engine's pending work; the stand-in does its work as it is asked. */
    public void iterate() {
    }

    public void terminateAllCalls() {
        if (currentCall != null) {
            currentCall.terminate();
        }
    }

    /** The stand-in holds no conference. */
    public boolean isInConference() {
        return false;
    }

    public void terminateConference() {
    }

    /** Declines a ringing call with the reason (the call ends carrying it). */
    public void declineCall(Call call, Reason reason) {
        call.terminateWithErrorInfo(new ErrorInfo(reason));
    }

    /** Takes the other side's change of the call (video on or off). */
    public void acceptCallUpdate(Call call, CallParams params) {
        call.getParams().setVideoEnabled(params.isVideoEnabled());
    }

    public boolean videoSupported() {
        return true;
    }

    public boolean videoEnabled() {
        return videoCaptureEnabled || videoDisplayEnabled;
    }

    public void enableVideoCapture(boolean enable) {
        videoCaptureEnabled = enable;
    }

    public void enableVideoDisplay(boolean enable) {
        videoDisplayEnabled = enable;
    }

    public PayloadType[] getAudioPayloadTypes() {
        return audioPayloadTypes;
    }

    public PayloadType[] getVideoPayloadTypes() {
        return videoPayloadTypes;
    }

    /** The codec with this MIME type and clock rate (-1: any rate; channels are not told apart), or null. */
    public PayloadType getPayloadType(String mimeType, int clockRate, int channels) {
        for (PayloadType[] list : new PayloadType[][]{audioPayloadTypes, videoPayloadTypes}) {
            for (PayloadType type : list) {
                if (type.getMimeType().equalsIgnoreCase(mimeType) && (clockRate < 0 || type.getClockRate() == clockRate)) {
                    return type;
                }
            }
        }
        return null;
    }

    public float getPlaybackGainDb() {
        return playbackGainDb;
    }

    public void setPlaybackGainDb(float gain) {
        playbackGainDb = gain;
    }

    public void setMicGainDb(float gain) {
        micGainDb = gain;
    }

    public boolean isNetworkReachable() {
        return networkReachable;
    }

    /** Whether the network can be reached, and over what kind of connection (the stand-in keeps only the first). */
    public void setNetworkReachableWithConnType(boolean reachable, String connectionType) {
        networkReachable = reachable;
    }

    public Transports getTransports() {
        return transports;
    }

    public void setTransports(Transports transports) {
        this.transports = transports;
    }

    // The files and settings the engine is given (ring, certificates, databases ...): the stand-in keeps them and reads none.
    public void setRing(String path) {
        settings.put("ring", path);
    }

    public void setRootCa(String path) {
        settings.put("root_ca", path);
    }

    public void setPlayFile(String path) {
        settings.put("play_file", path);
    }

    public void setChatDatabasePath(String path) {
        settings.put("chat_database", path);
    }

    public void setUserCertificatesPath(String path) {
        settings.put("user_certificates", path);
    }

    public void setZrtpSecretsFile(String path) {
        settings.put("zrtp_secrets", path);
    }

    public void setPreferredVideoSizeByName(String name) {
        settings.put("video_size", name);
    }

    /** The device's own SIP instance id (a UUID), sent with its registrations. */
    public void setSipInstance(String uuid) {
        settings.put("sip_instance", uuid);
    }

    /** The client certificate and key the engine signs in with, as the user's data opens them. */
    public void setTlsCertificateAndKey(com.sysabex.voip.UserData data) {
        settings.put("tls_user", data == null ? null : data.session);
    }

    private boolean roaming;

    /** The network's roaming status, as the app's network watch tells it (kept; the stand-in places no calls). */
    public void setRoamingStatus(boolean roaming) {
        this.roaming = roaming;
    }

    public boolean isRoaming() {
        return roaming;
    }
}
