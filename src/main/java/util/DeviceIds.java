package util;

import com.sysabex.voip.VoipCapabilities;

/** What this device supports, as the network watch asks it: VoIP calls (VoipCapabilities). */
public final class DeviceIds {

    private DeviceIds() {
    }

    public static boolean isVoipSupported() {
        return VoipCapabilities.isVoipSupported;
    }
}
