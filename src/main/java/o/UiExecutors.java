package o;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

/** The main thread as an Executor (Glide's). */
public final class UiExecutors {
    private UiExecutors() {
    }

    public static Executor mainThread() {
        return Executors.mainThreadExecutor();
    }
}
