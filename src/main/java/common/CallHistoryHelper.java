package common;

import android.app.Activity;

import com.sysabex.bip.voip.remotecalling.ActionSheetParticipantCompanion;

import o.CallState;

/** A call another app asks for on the phone-call screen (BipPhoneCallActivity): the number it carries, then the call. */
public final class CallHistoryHelper {
    /** The number the screen is handling (null when none). */
    public static String pendingNumber;

    private CallHistoryHelper() {
    }

    /** Drops a remote-app call still waiting for the main screen, so only the new one is placed. */
    public static void clearPending() {
        CallState.remoteAppExtraMsisdn = null;
        CallState.remoteAppCallType = null;
    }

    /** Places the call the way RemoteAppCallActivity does: the main screen sets it up. */
    public static void launch(Activity activity, String number, String callType) {
        ActionSheetParticipantCompanion.startCall(activity, number, callType);
    }
}
