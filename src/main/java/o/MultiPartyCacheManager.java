package o;

import java.util.concurrent.CopyOnWriteArrayList;

/** The group (multi-party) details the chat lists show; pages listen while they are on screen. */
public final class MultiPartyCacheManager {
    /** Hears that the cached group details changed. */
    public interface Listener {
        void onUpdate();
    }

    /** The app's one cache. */
    public static final MultiPartyCacheManager INSTANCE = new MultiPartyCacheManager();

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
