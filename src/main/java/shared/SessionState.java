package shared;

import com.sysabex.data.util.JidUtils;

/** Whether the user has an account session (a stored JID). */
public final class SessionState {
    private SessionState() {
    }

    public static boolean isActive() {
        return JidUtils.isLoggedIn();
    }
}
