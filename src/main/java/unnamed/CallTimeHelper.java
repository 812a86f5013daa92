package unnamed;

import android.content.Context;

/** When this device joined a group's call (ms since boot; 0 when unknown), as MultipartyCallManager.registerCall kept it. */
public final class CallTimeHelper {
    private CallTimeHelper() {
    }

    public static long getCallStartTime(Context context, String groupJid) {
        return MultipartyCallManager.getCallStart(context, groupJid);
    }
}
