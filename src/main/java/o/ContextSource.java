package o;

import android.content.Context;

import com.sysabex.bip.jobservices.NetworkSchedulerService;

import java.util.concurrent.Callable;

/** NetworkSchedulerService's count of waiting messages, read when the Single is subscribed. */
public final class ContextSource implements Callable<Integer> {

    private final Context context;

    public ContextSource(Context context) {
        this.context = context;
    }

    @Override
    public Integer call() {
        return NetworkSchedulerService.countUnread(context);
    }
}
