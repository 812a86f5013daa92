package shared;

import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.entities.Fts.response.UploadResponseBean;

import kotlin.Pair;

import io.reactivex.Observable;

/**
 * The media transfer engine (fts.TaskManagerImp): starts the upload of an outgoing message's media or the download of
 * an incoming one's, keeps which messages are in transfer, and hears the file server's answers.
 */
public interface TaskManager {

    void setPresenter(MessagingPresenter presenter);

    /** (packet id, state) of the uploads as they go. */
    Observable<Pair<String, String>> getUploadProgress();

    boolean isPending(String correlationId);

    void resend(String correlationId, String callSite);

    void markPending(String correlationId);

    void clearPending(String correlationId);

    void startSend(String correlationId, boolean forceDownload, boolean resume, String callSite);

    void cancel(String correlationId);

    boolean hasPending();

    void cancelAll();

    /** Told whether transfers are running (the connection is kept while they are). */
    void setListener(CallTimer listener);

    void onUploadResponse(UploadResponseBean responseBean, String correlationId, String fileType);

    void onUploadComplete(String correlationId);

    void onUploadError(Throwable throwable, String correlationId);
}
