package shared;

import android.content.Context;

import com.sysabex.bip.logger.AppLogger;

import java.io.File;

/** Removes a transferred file that is no longer needed; the reason goes to the log. */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean removeFile(Context context, File file, String reason) {
        boolean removed = file != null && file.isFile() && file.delete();
        AppLogger.info("FileUtils", "removeFile " + file + " (" + reason + "): " + removed);
        return removed;
    }
}
