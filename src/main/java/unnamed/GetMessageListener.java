package unnamed;

/** The backup server's answer to BackupPresenter's getMessages request: the body's text, or the error's message. */
public interface GetMessageListener {
    void onGetMessage(String data);

    void onGetMessageError(String message);
}
