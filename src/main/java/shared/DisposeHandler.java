package shared;

import io.reactivex.functions.Action;

import com.sysabex.bip.fts.TaskManagerImp;

/** A transfer's work is stopped: the message is no longer pending in the task manager. */
public final class DisposeHandler implements Action {

    private final TaskManagerImp taskManager;
    private final String correlationId;

    public DisposeHandler(TaskManagerImp taskManager, String correlationId) {
        this.taskManager = taskManager;
        this.correlationId = correlationId;
    }

    @Override
    public void run() {
        TaskManagerImp.removePending(taskManager, correlationId);
    }
}
