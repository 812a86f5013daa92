package com.sysabex.bip.voip.call;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

/**
 * The fragment results of the call screens' notices, one case per screen. Case 7: the notice of a call ended by a
 * phone-network call was answered (its OK): the notice is no longer up and its screen closes.
 */
final class CallTerminatedResultAdapter implements FragmentResultListener {
    private final Object owner;
    private final int selector;

    CallTerminatedResultAdapter(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        if (selector == 7) {
            CallManager.callTerminated = false;
            ((CallTerminatedDueToGsmCallDialogActivity) owner).finish();
        }
    }
}
