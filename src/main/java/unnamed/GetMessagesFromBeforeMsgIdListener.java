package unnamed;

/** The backup server's answer to BackupPresenter's getMessagesFromBeforeMsgId request: the body's text, or the error's message. */
public interface GetMessagesFromBeforeMsgIdListener {
    void onGetMessagesFromBeforeMsgId(String data);

    void onGetMessagesFromBeforeMsgIdError(String message);
}
