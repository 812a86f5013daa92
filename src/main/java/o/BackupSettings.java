package o;

/** How a chat's delete on the backup server reports (BackupPresenter.backup): to its listener, with or without progress. */
public final class BackupSettings {
    /** Told when the backup server dropped the chat (retrySend: the local delete goes on) or refused (showMessage). */
    public interface Listener {
        void retrySend();

        void showMessage(String message);
    }

    public Listener listener;
    public boolean showProgress = true;
}
