package com.sysabex.bip.voip.remotecalling;

import android.app.Activity;
import android.content.Intent;

import com.sysabex.bip.ui.main.BiPActivity;

import o.CallState;

/**
 * Starts a call another app asked for (RemoteAppCallActivity): the number and call type wait in CallState, and
 * the main screen, which places a pending remote-app call when it resumes, is brought up.
 */
public final class ActionSheetParticipantCompanion {

    private static final ActionSheetParticipantCompanion INSTANCE = new ActionSheetParticipantCompanion();

    private ActionSheetParticipantCompanion() {
    }

    public static ActionSheetParticipantCompanion getInstance() {
        return INSTANCE;
    }

    public static void startCall(Activity activity, String msisdn, String callType) {
        CallState.remoteAppExtraMsisdn = msisdn;
        CallState.remoteAppCallType = callType;
        Intent intent = new Intent(activity, BiPActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
