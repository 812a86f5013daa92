package common;

/** Network questions of the call screens. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The call another app asked for is a video call. */
    public static boolean isRemoteVideoCall() {
        return "video".equals(o.CallState.remoteAppCallType);
    }
}
