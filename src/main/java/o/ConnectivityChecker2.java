package o;

import android.content.Context;

import com.sysabex.biputil.network.NetworkUtils;

/** The network checks (NetworkUtils) under the name some screens import. */
public class ConnectivityChecker2 extends NetworkUtils {

    protected ConnectivityChecker2() {
    }

    public static boolean isDisconnected(Context context) {
        return isNotConnected(context);
    }

    /** Tells the user when there is no connection; true when there is one. */
    public static boolean check(Context context) {
        boolean connected = isConnected(context);
        if (!connected) {
            showNoConnection(null, context);
        }
        return connected;
    }
}
