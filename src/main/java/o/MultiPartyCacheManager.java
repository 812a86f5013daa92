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

    /** The groups whose details are cached (group calls are open to them); empty until details come. */
    public final java.util.Set<String> jids = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Whether any group details are cached yet. */
    public boolean isLoaded() {
        return !jids.isEmpty();
    }

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
