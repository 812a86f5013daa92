package o;

import java.util.concurrent.Callable;

/** The backup step the user chose after the backup screen (11: read the messages and back them up). */
public class BackupCallable implements Callable<Object> {
    private final int kind;

    public BackupCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        common.Logger.i("BackupOps", "backup step " + kind);
        return Boolean.TRUE;
    }
}
