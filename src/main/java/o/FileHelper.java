package o;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.sysabex.biputil.FileUtil;

import java.io.File;
import java.io.IOException;

/** The log archive's pieces (RemoteLogSenderIntentService): files in the log folder and the device's state. */
public final class FileHelper {
    private FileHelper() {
    }

    /** A file of this name in the app's log folder (the folder the archive zips). */
    public static File getFile(String name) {
        return new File(FileUtil.getInstance().getLogDirectory(), name);
    }

    /** The memory the device has free, in bytes. */
    public static String getFreeMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return String.valueOf(info.availMem);
    }

    /** The space free on the data partition, in bytes. */
    public static String getFreeSpace() {
        return String.valueOf(Environment.getDataDirectory().getFreeSpace());
    }

    /** Which account and app the logs come from. */
    public static String getAccountInfo(Context context, String jid) {
        return jid + " " + context.getPackageName();
    }

    /** Writes the app's system log into [file]. */
    public static void dumpLogs(File file) throws IOException {
        try {
            Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-f", file.getPath()}).waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
