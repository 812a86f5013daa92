package shared;

import com.sysabex.bip.fts.TaskManagerImp;

import io.reactivex.functions.Consumer;

/** A video's compression failed: the task manager marks the message's media failed. */
public final class CompressErrorHandler implements Consumer<Throwable> {

    private final TaskManagerImp taskManager;
    private final String correlationId;

    public CompressErrorHandler(TaskManagerImp taskManager, String correlationId) {
        this.taskManager = taskManager;
        this.correlationId = correlationId;
    }

    @Override
    public void accept(Throwable error) {
        TaskManagerImp.handleError(taskManager, correlationId, error);
    }
}
