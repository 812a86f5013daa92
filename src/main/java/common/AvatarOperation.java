package common;

import com.sysabex.entities.Webip.ResponseBeanWithStatus;

import io.reactivex.Observable;
import o.FeedbackService;

/** An avatar change of one user (or group): its upload to the file server or its removal. */
public abstract class AvatarOperation {
    /** Whose avatar it is. */
    public final String jid;
    /** [jid] under the name the group's operation reads it by. */
    public final String groupId;
    /** After an upload, keep the stored avatar address (else it is cleared so the new one is fetched). */
    public boolean keepCachedPath;

    protected AvatarOperation(String jid) {
        this.jid = jid;
        this.groupId = jid;
    }

    /** Hears when the operation starts, and whether it worked. */
    public interface Callback {
        void onStart();

        void onComplete();

        void onFailure();
    }

    /** [fetchFile] under the name the group's operation calls. */
    protected final Observable<ResponseBeanWithStatus> uploadFile(FeedbackService ftsService, String path) {
        return fetchFile(ftsService, path);
    }

    /** Puts a group's new picture on the file server (only a group's operation does). */
    public void uploadGroupAvatar(String file, Callback callback) {
        throw new UnsupportedOperationException("not a group's avatar operation");
    }

    /** Fetches a group's picture again (only a group's operation does). */
    public void loadGroupAvatar(com.sysabex.bip.xmpp.client.MessagingPresenter presenter, Callback callback) {
        throw new UnsupportedOperationException("not a group's avatar operation");
    }

    /** Sends the picture at [path] to the file server. */
    protected final Observable<ResponseBeanWithStatus> fetchFile(FeedbackService ftsService, String path) {
        return Observable.defer(() -> ftsService.uploadFile(path));
    }
}
