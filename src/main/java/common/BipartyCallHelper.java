package common;

import android.content.Context;

import o.CallEventNotifier;

/** A group call message's line: the group call's row of the call log (state, kind, length), null when not logged. */
public final class BipartyCallHelper {
    private BipartyCallHelper() {
    }

    public static String getCallSummary(Context context, String messageId) {
        return CallEventNotifier.getCallText(context, messageId);
    }
}
