package o;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

/** Glide's Executors under its obfuscated name: ɩ is the direct executor. */
public final class u140u237 {
    private u140u237() {
    }

    public static Executor ɩ() {
        return Executors.directExecutor();
    }
}
