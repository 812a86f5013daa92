package common;

import com.sysabex.entities.Webip.ResponseBeanWithStatus;

import io.reactivex.Observable;
import o.FeedbackService;

/** An avatar change of one user (or group): its upload to the file server or its removal. */
public abstract class AvatarOperation {
    /** Whose avatar it is. */
    public final String jid;
    /** After an upload, keep the stored avatar address (else it is cleared so the new one is fetched). */
    public boolean keepCachedPath;

    protected AvatarOperation(String jid) {
        this.jid = jid;
    }

    /** Hears when the operation starts, and whether it worked. */
    public interface Callback {
        void onStart();

        void onComplete();

        void onFailure();
    }

    /** Sends the picture at [path] to the file server. */
    protected final Observable<ResponseBeanWithStatus> fetchFile(FeedbackService ftsService, String path) {
        return Observable.defer(() -> ftsService.uploadFile(path));
    }
}
