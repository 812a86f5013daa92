package o;

import com.sysabex.biputil.BipPrefs;

import java.util.concurrent.Callable;

/** Marks the message-store migration screen as shown (it is shown once per user). */
public class MigrationCallable implements Callable<Object> {
    public MigrationCallable(Object activity, int kind) {
    }

    @Override
    public Object call() {
        BipPrefs.putBoolean("BACKUP_SHOW_MIGRATION_SCREEN_TO_BETA_USER", false, false, 0);
        return Boolean.TRUE;
    }
}
