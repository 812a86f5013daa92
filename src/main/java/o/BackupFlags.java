package o;

import com.sysabex.biputil.JidBasedFeatureHelper;

/** Whether message backup is on for this user. */
public final class BackupFlags {
    private BackupFlags() {
    }

    public static boolean isBackupEnabled() {
        return JidBasedFeatureHelper.INSTANCE.isBackupEnabled();
    }
}
