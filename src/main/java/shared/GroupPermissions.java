package shared;

import android.content.Context;

import com.sysabex.biputil.network.NetworkUtils;

/** Whether a channel's media may be fetched now: it comes from the channel server, so only while online. */
public final class GroupPermissions {

    private GroupPermissions() {
    }

    public static boolean canPost(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
