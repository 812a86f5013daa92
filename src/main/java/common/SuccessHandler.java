package common;

import com.sysabex.bip.fts.TaskManagerImp;
import com.sysabex.bip.push.OfflineMessageHandler;
import com.sysabex.entities.Sql.MessageEntity;

import io.reactivex.functions.Consumer;

import o.FileTransferPresenter;

/**
 * The end of a stream. Two forms: one whose effects happened on the way (nothing more to do with the result), and a
 * media transfer's (TaskManagerImp): its result goes to the task manager.
 */
public final class SuccessHandler implements Consumer<Object> {

    public static final SuccessHandler INSTANCE = new SuccessHandler();

    private final TaskManagerImp taskManager;
    private final String correlationId;
    private final MessageEntity entity;
    private final boolean resend;

    private SuccessHandler() {
        this(null, null, null, false);
    }

    public SuccessHandler(TaskManagerImp taskManager, String correlationId, MessageEntity entity, boolean resend) {
        this.taskManager = taskManager;
        this.correlationId = correlationId;
        this.entity = entity;
        this.resend = resend;
    }

    @Override
    public void accept(Object result) {
        if (taskManager == null) {
            OfflineMessageHandler.doNothing();
            return;
        }
        TaskManagerImp.handleUploadResult(taskManager, correlationId, entity, resend, (FileTransferPresenter.UploadResult) result);
    }
}
