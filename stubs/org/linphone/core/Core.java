// Stand-in for the Linphone SDK's org.linphone.core.Core (VoIP engine; served only from Linphone's own repository, not
// from Maven Central). Holds the call in progress that the app's call code sets or invites (an outgoing invite is kept,
// nothing goes out) and tells its listeners of the call's state changes; only the members the app calls.
package org.linphone.core;

import java.util.concurrent.CopyOnWriteArrayList;

public class Core {
    private Call currentCall;
    private ProxyConfig defaultProxyConfig;
    private Object nativeVideoWindow;
    private Object nativePreviewWindow;
    private final CopyOnWriteArrayList<CoreListener> listeners = new CopyOnWriteArrayList<>();

    private boolean micEnabled = true;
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

    /** The SIP account the engine registers with; the stand-in engine holds none (no SIP server here), so null. */
    public ProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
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

    // The codecs the stand-in engine offers (its own set; a real engine lists what it was built with).
    private final PayloadType[] audioPayloadTypes = {
            new PayloadType("opus", 48000, true, true, 36), new PayloadType("PCMU", 8000, true), new PayloadType("PCMA", 8000, true)};
    private final PayloadType[] videoPayloadTypes = {new PayloadType("VP8", 90000, true), new PayloadType("H264", 90000, true)};

    public PayloadType[] getAudioPayloadTypes() {
        return audioPayloadTypes.clone();
    }

    public PayloadType[] getVideoPayloadTypes() {
        return videoPayloadTypes.clone();
    }

    /** The codec of this MIME type and clock rate (-1: any rate); channels are not told apart. Null when none is. */
    public PayloadType getPayloadType(String mimeType, int clockRate, int channels) {
        for (PayloadType[] list : new PayloadType[][]{audioPayloadTypes, videoPayloadTypes}) {
            for (PayloadType payloadType : list) {
                if (payloadType.getMimeType().equalsIgnoreCase(mimeType) && (clockRate == -1 || payloadType.getClockRate() == clockRate)) {
                    return payloadType;
                }
            }
        }
        return null;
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
}
