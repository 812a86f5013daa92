package o;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The ids of the caps the user has already seen; a cap not among them shows its "new" label. CapsHelper.prepare() fills it. */
public final class IdUtils {

    static final Set<String> SEEN = ConcurrentHashMap.newKeySet();

    private IdUtils() {
    }

    public static boolean isSeen(String id) {
        return id != null && SEEN.contains(id);
    }
}
