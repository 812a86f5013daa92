package shared;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;

/** Running work by key: tracked while it runs, disposed and forgotten on release. */
public final class KeyedTracker<K> {

    /** The tracked work by key (null until something is tracked). */
    public Map<K, Disposable> entries;

    public synchronized void track(Disposable work, K key) {
        if (entries == null) {
            entries = new ConcurrentHashMap<>();
        }
        Disposable old = entries.put(key, work);
        if (old != null && old != work) {
            old.dispose();
        }
    }

    public synchronized void release(K key) {
        if (entries == null) {
            return;
        }
        Disposable work = entries.remove(key);
        if (work != null) {
            work.dispose();
        }
    }
}
