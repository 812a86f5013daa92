package common;

import com.sysabex.bip.jobservices.NetworkSchedulerService;
import com.sysabex.bip.ui.backup.BackupActivity;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed count of waiting messages (NetworkSchedulerService.logError); made with the legacy backup screen, its
 * failed backup state check goes to the screen.
 */
public final class ErrorConsumer2 implements Consumer<Throwable> {

    public static final ErrorConsumer2 INSTANCE = new ErrorConsumer2();

    private final BackupActivity backup;

    public ErrorConsumer2() {
        this.backup = null;
    }

    public ErrorConsumer2(BackupActivity backup) {
        this.backup = backup;
    }

    @Override
    public void accept(Throwable error) {
        if (backup != null) {
            backup.onBackupStateError(error);
            return;
        }
        NetworkSchedulerService.logError(error);
    }
}
