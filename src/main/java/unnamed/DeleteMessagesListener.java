package unnamed;

/** Answers of the backup server's message deletes, as BackupPresenter hands them to its view. */
public interface DeleteMessagesListener {
    void onDeleteMessageByJidAndMessageId(String messageId);

    void onDeleteMessageByJidAndMessageIdError(String messageId);
}
