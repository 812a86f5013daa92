package unnamed;

/** Answers of the backup server's message deletes, as BackupPresenter hands them to its view. */
public interface DeleteMessagesListener {
    void onDeleteMessageByJidAndMessageId(String messageId);

    void onDeleteMessageByJidAndMessageIdError(String messageId);

    /** A chat's messages were deleted from the backup (the body's text); the backup test screen hears it. */
    default void onDeleteMessagesByJid(String data) {
    }

    default void onDeleteMessagesByJidError(String message) {
    }

    /** A delete request went out; the answer follows. */
    default void showProgress() {
    }

    /** The answer of a delete request came. */
    default void hideProgress() {
    }
}
