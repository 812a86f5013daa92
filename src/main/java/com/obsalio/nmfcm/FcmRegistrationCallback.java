/*
 * FCM registration callback that acts only on failure, passing the reason and a fixed prefix to
 * NullChecks.reportFailure; both success callbacks are empty and the int constructor ignores its
 * argument.
 */
package com.obsalio.nmfcm;

import com.obsalio.callbacks.NMProviderRegistrationCallback;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class FcmRegistrationCallback implements NMProviderRegistrationCallback {
    public FcmRegistrationCallback() {
    }

    @Override
    public final void onFailure(String str) {
        NullChecks.reportFailure(str, "Obsalio FCM Component was NOT initialized. Reason :: ");
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onSuccessBySwitch() {
    }

    public FcmRegistrationCallback(int i) {
    }
}
