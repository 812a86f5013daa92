package o;

import android.content.Context;

import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

import java.util.concurrent.Callable;

/** A group task by number. Nothing shows what task 17 does: it hands its value on. */
public final class ContextTaskCallable implements Callable<Object> {
    private final GroupInfoActivity activity;
    private final int id;
    private final String value;
    private final Context context;

    public ContextTaskCallable(GroupInfoActivity activity, int id, String value, Context context) {
        this.activity = activity;
        this.id = id;
        this.value = value;
        this.context = context;
    }

    @Override
    public Object call() {
        return value;
    }
}
