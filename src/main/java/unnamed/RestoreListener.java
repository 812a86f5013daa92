package unnamed;

/** The backup server's answer to BackupPresenter's restore request: the body's text, or the error's message. */
public interface RestoreListener {
    void onRestore(String data);

    void onRestoreError(String message);
}
