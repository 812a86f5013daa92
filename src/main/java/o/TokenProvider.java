package o;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.data.AppAuth;

/** The user's token for the servers' requests. */
public final class TokenProvider {
    private TokenProvider() {
    }

    public static String getToken() {
        return new AppAuth(AppContextHolder.getContext()).getAuthToken();
    }
}
