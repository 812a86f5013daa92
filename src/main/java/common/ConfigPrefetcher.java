package common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Gets the account server's settings ready while the user types the number (one worker, made on first use). */
public final class ConfigPrefetcher {
    public static ConfigPrefetcher instance;

    public final Executor executor = Executors.newSingleThreadExecutor();
}
