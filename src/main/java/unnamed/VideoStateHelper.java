package unnamed;

import android.content.Context;

import com.sysabex.voip.CoreProvider;

/** The video state of the call in progress, as the user set it. */
public final class VideoStateHelper {

    private VideoStateHelper() {
    }

    /** The user has turned their own video off: the own camera sends nothing in the current call. */
    public static boolean isVideoTurnedOff(Context context) {
        return !CoreProvider.getInstance().isCameraEnabled();
    }
}
