package unnamed;

import com.sysabex.data.net.BackUpService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The backup server's presenter: its repository holds the API the screens call (common.BackupApi). */
public class BackupPresenter {
    public final Repository repository;

    /** The user's token for the backup server (the Authorization header of its calls). */
    public String authorization;

    private Object view;

    public BackupPresenter(Object api) {
        this.repository = new Repository(api);
    }

    /** The screen the answers go to (a DeleteMessagesListener for the deletes). */
    public void attachView(Object view) {
        this.view = view;
    }

    /** Deletes one message of a chat from the backup; the attached screen hears the answer. */
    public void deleteMessageByJidAndMessageId(String jid, String messageId) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("jid", RequestBody.create(MediaType.parse("text/plain"), jid));
        parts.put("messageId", RequestBody.create(MediaType.parse("text/plain"), messageId));
        DeleteMessagesListener listener = (DeleteMessagesListener) view;
        listener.showProgress();
        ((BackUpService) repository.api).deleteMessageByJidAndMessageId(authorization, parts).subscribe(
                body -> {
                    listener.hideProgress();
                    listener.onDeleteMessageByJidAndMessageId(messageId);
                },
                error -> {
                    listener.hideProgress();
                    listener.onDeleteMessageByJidAndMessageIdError(messageId);
                });
    }

    /** Where the backup calls go. */
    public static final class Repository {
        public final Object api;

        public Repository(Object api) {
            this.api = api;
        }
    }
}
