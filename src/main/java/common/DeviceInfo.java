package common;

import android.os.Build;

/** The device as the games page's address names it. */
public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** Maker and model, e.g. "Google Pixel 7". */
    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
