package unnamed;

import android.app.ActivityManager;

/** Whether the app's process is in the foreground (a screen of it is shown). */
public final class ForegroundState {

    private static final ForegroundState INSTANCE = new ForegroundState();

    private ForegroundState() {
    }

    public static ForegroundState getInstance() {
        return INSTANCE;
    }

    public boolean isInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
