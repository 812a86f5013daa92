package o;

import android.os.StatFs;

import com.sysabex.bip.BipApplication;

import java.io.File;

/** Free space where the app keeps its media. */
public final class StorageChecker {
    /** Below this, recording stops. */
    static final long LOW_STORAGE_BYTES = 50L * 1024 * 1024;

    private StorageChecker() {
    }

    public static boolean isStorageLow() {
        File dir = BipApplication.getAppContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = BipApplication.getAppContext().getFilesDir();
        }
        return new StatFs(dir.getPath()).getAvailableBytes() < LOW_STORAGE_BYTES;
    }
}
