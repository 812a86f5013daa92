// Stand-in for the Linphone SDK's org.linphone.core.PayloadType (a codec the VoIP engine offers; the SDK is served only
// from Linphone's own repository). A codec's MIME type and clock rate, and whether calls may use it.
package org.linphone.core;

public class PayloadType {
    private final String mimeType;
    private final int clockRate;
    private boolean enabled;
    private int normalBitrate;
    private String recvFmtp;

    public PayloadType(String mimeType, int clockRate, boolean enabled) {
        this.mimeType = mimeType;
        this.clockRate = clockRate;
        this.enabled = enabled;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getClockRate() {
        return clockRate;
    }

    public boolean enabled() {
        return enabled;
    }

    public int enable(boolean enable) {
        enabled = enable;
        return 0;
    }

    /** The codec's bitrate in kbit/s, where it has one to set (0: the codec's own). */
    public int getNormalBitrate() {
        return normalBitrate;
    }

    public void setNormalBitrate(int bitrate) {
        normalBitrate = bitrate;
    }

    /** A codec whose bitrate varies (Opus, SILK, SPEEX) takes no fixed bitrate. */
    public boolean isVbr() {
        return mimeType.equalsIgnoreCase("opus") || mimeType.equalsIgnoreCase("silk") || mimeType.equalsIgnoreCase("speex");
    }

    /** The format parameters the engine asks the other side to send with. */
    public void setRecvFmtp(String fmtp) {
        recvFmtp = fmtp;
    }
}
