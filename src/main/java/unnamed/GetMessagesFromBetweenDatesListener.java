package unnamed;

/** The backup server's answer to BackupPresenter's getMessagesFromBetweenDates request: the body's text, or the error's message. */
public interface GetMessagesFromBetweenDatesListener {
    void onGetMessagesFromBetweenDates(String data);

    void onGetMessagesFromBetweenDatesError(String message);
}
