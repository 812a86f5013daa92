package common;

import com.sysabex.bip.ui.backup.BackupActivity;

import java.util.concurrent.Callable;

/** The legacy backup screen's check: the account's backup state as the backup server answers it. */
public final class ActivityCallable implements Callable<Integer> {
    private final BackupActivity activity;

    public ActivityCallable(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call() {
        return activity.readBackupState();
    }
}
