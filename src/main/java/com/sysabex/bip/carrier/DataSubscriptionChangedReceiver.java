/*
 * Broadcast receiver that, on each delivery, asks the carrier manager for a check when UDM is
 * supported and the stored UDM_VERIFY_STATUS flag reads false. The manager comes from the
 * application's Dagger component as a DoubleCheck lazy, so it is created at first use and then
 * reused. SimChangedReceiver clears that flag when the SIM becomes READY, which lets a later
 * delivery here request the check.
 */
package com.sysabex.bip.carrier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.biputil.PreferenceHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

@StabilityInferred(parameters = 0)
public final class DataSubscriptionChangedReceiver extends BroadcastReceiver {
    public final Lazy udmManager;

    public DataSubscriptionChangedReceiver() {
        BipApplication.Companion.getClass();
        // The context from AppContextHolder must be the BipApplication instance; any other context
        // makes the cast fail while the receiver is being constructed.
        this.udmManager = DoubleCheck.lazy(((AppComponent4) ((BipApplication) AppContextHolder.getContext()).getAppComponent()).getUdmManagerProvider());
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        AppLogger.log("DataSubscriptionChangedReceiver", "Subscription Changed Receive");
        if (CarrierManager.isUdmSupported() && !PreferenceHelper.getBoolean(true, "UDM_VERIFY_STATUS")) {
            AppLogger.log("DataSubscriptionChangedReceiver", "SIM_STATE_CHANGED - true");
            Lazy lazyUdmManager = this.udmManager;
            if (lazyUdmManager != null) {
                ((CarrierManager) lazyUdmManager.get()).requestCheck(DataSubscriptionChangedReceiver.class.toString(), true);
            } else {
                NullChecks.throwUninitializedPropertyAccessException("udmManager");
                throw null;
            }
        }
    }
}
