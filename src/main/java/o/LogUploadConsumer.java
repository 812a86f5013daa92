/*
 * Ends the log upload stream: which 0 marks success, and any other value marks failure.
 */
package o;

import com.sysabex.bip.fts.RemoteLogSenderService;

import common.Logger;
import io.reactivex.functions.Consumer;

/** RemoteLogSenderService's upload end: 0 the server took the logs (state 0), 1 the upload failed (state 2). */
public final class LogUploadConsumer implements Consumer<Object> {
    private final RemoteLogSenderService service;
    private final int which;

    public LogUploadConsumer(RemoteLogSenderService service, int which) {
        this.service = service;
        this.which = which;
    }

    @Override
    public void accept(Object value) {
        if (which == 0) {
            service.updateState(0);
        } else {
            // In the failure case the value is the stream's error, so it is cast to Throwable.
            Logger.e("RemoteLogSenderService", "log upload failed", (Throwable) value);
            service.updateState(2);
        }
    }
}
