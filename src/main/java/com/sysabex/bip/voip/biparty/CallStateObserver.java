/*
 * Closes the incoming multiparty call screen whenever the watched content changes and
 * CallStateManager no longer reports the participant's group call as active, setting the
 * activity's finishedByUser flag before finishing.
 */
package com.sysabex.bip.voip.biparty;

import android.database.ContentObserver;
import android.os.Handler;

import o.CallStateManager;

final class CallStateObserver extends ContentObserver {

    private IncomingMultipartyActivity activity;

    CallStateObserver(IncomingMultipartyActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (!CallStateManager.isCallActive(activity.getApplicationContext(), activity.participant.getGroupJid())){
            IncomingMultipartyActivity.sequenceB = (IncomingMultipartyActivity.sequenceA + 109) % 128;

            // Since sequenceA stays even, sequenceB is odd here (for example 0 + 109 = 109), so
            // the else branch runs and finishedByUser becomes true.
            if (IncomingMultipartyActivity.sequenceB % 2 == 0) {
                activity.finishedByUser = false;
            } else {
                activity.finishedByUser = true;
            }
            activity.finish();
        }
    }
}
