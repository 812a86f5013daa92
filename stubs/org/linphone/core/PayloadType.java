// Stand-in for the Linphone SDK's org.linphone.core.PayloadType (a codec the VoIP engine offers; the SDK is served only
// from Linphone's own repository). A codec's MIME type and clock rate, whether calls may use it, and its bitrate.
package org.linphone.core;

public class PayloadType {
    private final String mimeType;
    private final int clockRate;
    private boolean enabled;
    private final boolean vbr;
    private int normalBitrate;

    public PayloadType(String mimeType, int clockRate, boolean enabled) {
        this(mimeType, clockRate, enabled, false, 0);
    }

    /** A codec of variable bitrate ([vbr]) sends at [normalBitrate] kbit/s until it is set otherwise. */
    public PayloadType(String mimeType, int clockRate, boolean enabled, boolean vbr, int normalBitrate) {
        this.mimeType = mimeType;
        this.clockRate = clockRate;
        this.enabled = enabled;
        this.vbr = vbr;
        this.normalBitrate = normalBitrate;
    }

    public boolean isVbr() {
        return vbr;
    }

    public int getNormalBitrate() {
        return normalBitrate;
    }

    public void setNormalBitrate(int bitrate) {
        normalBitrate = bitrate;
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
}
