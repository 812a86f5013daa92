package unnamed;

import com.sysabex.entities.Fts.response.UploadLogsResponseBean;

/** Hears the end of a log upload (FileTransferPresenter.sendLogs): the server's answer or the error. */
public interface UploadLogListener {
    void onUploadLogResponse(UploadLogsResponseBean bean);

    void onUploadLogError(Throwable e);
}
