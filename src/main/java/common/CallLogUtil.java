package common;

import android.content.Context;

import o.CallEventNotifier;

/** A call message's call from the call log, under the name the forward rows call (o.CallEventNotifier reads it). */
public final class CallLogUtil {
    private CallLogUtil() {
    }

    public static String getCallText(Context context, String messageId) {
        return CallEventNotifier.getCallText(context, messageId);
    }

    public static boolean isMissedCall(Context context, String messageId) {
        return CallEventNotifier.isMissedCall(context, messageId);
    }
}
