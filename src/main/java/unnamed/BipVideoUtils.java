package unnamed;

import android.os.Build;

/** What the native video compressor needs to know of the device. */
public final class BipVideoUtils {
    private BipVideoUtils() {
    }

    /** The compressor's libraries are built for ARM only. */
    public static boolean isArmDevice() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null && abis[0].startsWith("arm");
    }

    /** One log line on the device the compression runs on. */
    public static String getLogInfo() {
        return "device " + Build.MANUFACTURER + " " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT + ", abis "
            + String.join(",", Build.SUPPORTED_ABIS);
    }
}
