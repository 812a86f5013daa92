package o;

/** A screen that hears the legacy backup presenter's answers (unnamed.BackupPresenter.updateBackupState). */
public interface BackupView {
    /** The server took the backup state change (1). */
    void onBackupStateChanged(int state);

    /** The change failed; the error's message. */
    void onBackupError(String message);

    void onRequestStarted();

    void onRequestFinished();
}
