package common;

import android.content.Context;

import com.sysabex.data.AppAuth;

/** The user's token for the app's servers, as the channel requests' headers carry it. */
public final class TokenStore {
    private TokenStore() {
    }

    public static String getToken(Context context) {
        return new AppAuth(context).getToken();
    }
}
