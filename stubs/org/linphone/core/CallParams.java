// Stand-in for the Linphone SDK's org.linphone.core.CallParams (what a side of the call offers; see Core.java).
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class CallParams {
    private boolean videoEnabled;
    private boolean lowBandwidthEnabled;
    private MediaDirection audioDirection = MediaDirection.SendRecv;

    public MediaDirection getAudioDirection() {
        return audioDirection;
    }

    public void setAudioDirection(MediaDirection direction) {
        audioDirection = direction;
    }
    private MediaDirection videoDirection = MediaDirection.SendRecv;
    private final Map<String, String> customHeaders = new HashMap<>();

    /** The side asked for a low-bandwidth call (no video then). */
    public boolean isLowBandwidthEnabled() {
        return lowBandwidthEnabled;
    }

    public void setLowBandwidthEnabled(boolean enabled) {
        lowBandwidthEnabled = enabled;
    }

    /** isVideoEnabled under the old API's name. */
    public boolean getVideoEnabled() {
        return isVideoEnabled();
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public MediaDirection getVideoDirection() {
        return videoDirection;
    }

    public void setVideoDirection(MediaDirection direction) {
        videoDirection = direction;
    }

    public String getCustomHeader(String name) {
        return customHeaders.get(name);
    }

    public void addCustomHeader(String name, String value) {
        customHeaders.put(name, value);
    }

    /** {@link #isVideoEnabled()} under the SDK's older name. */
    public boolean videoEnabled() {
        return videoEnabled;
    }

    public void enableVideo(boolean enabled) {
        videoEnabled = enabled;
    }
}
