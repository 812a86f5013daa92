package unnamed;

/** The backup server's answer to BackupPresenter's getMessagesBeforeJid request: the body's text, or the error's message. */
public interface GetMessagesBeforeJidListener {
    void onGetMessagesBeforeJid(String data);

    void onGetMessagesBeforeJidError(String message);
}
