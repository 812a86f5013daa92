package o;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Results of screens started for a result that other parts wait for (by request number). */
public class ActivityResultManager {
    /** Told a result: the activity it came to, the request number and whether it succeeded. */
    public interface Listener {
        void onResult(Activity activity, int request, boolean success);
    }

    private static final ActivityResultManager INSTANCE = new ActivityResultManager();
    private final List<Listener> listeners = new ArrayList<>();

    public static ActivityResultManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void onResult(Activity activity, int request, boolean success) {
        for (Listener listener : new ArrayList<>(listeners)) listener.onResult(activity, request, success);
    }
}
