package common;

/** The network helpers under the name common.* importers use. */
public class NetworkUtils extends com.sysabex.biputil.network.NetworkUtils {

    /** A call another app asked for is a video call. */
    public static boolean isRemoteVideoCall() {
        return "video".equals(o.CallState.remoteAppCallType);
    }
}
