/*
 * Broadcast receiver that reacts to the SIM state carried in the ss extra by driving the UDM
 * carrier check and, when the SIM is absent, the CloseNet2App manager. A state is handled only
 * when it differs from the last saved one, and a per-day counter stops handling after too many
 * changes. READY only raises SIM_STATE_CHANGED and clears UDM_VERIFY_STATUS. A later LOADED sees
 * the raised flag and runs checkUdm, while NOT_READY and ABSENT run it at once. Both managers are
 * Dagger lazies built on first use.
 */
package com.sysabex.bip.carrier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.biputil.TimeUtils;
import com.sysabex.biputil.ViewUtils;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class SimChangedReceiver extends BroadcastReceiver {
    public final Lazy udmManager;
    public final Lazy closeNet2AppManager;

    public SimChangedReceiver() {
        BipApplication.Companion.getClass();
        AppComponent4 appComponent4 = (AppComponent4) ((BipApplication) AppContextHolder.getContext()).getAppComponent();
        this.udmManager = DoubleCheck.lazy(appComponent4.getUdmManagerProvider());
        this.closeNet2AppManager = DoubleCheck.lazy(appComponent4.getCloseNet2AppManagerProvider());
    }

    /**
     * Requests a check tagged with this class's fully qualified name, then starts ImosHelper with
     * the given context. Both steps run on every call; this method does no flag checks of its own.
     */
    public final void checkUdm(Context context) {
        AppLogger.log("SimChangedReceiver", "UDM Check called");
        Lazy lazyUdmManager = this.udmManager;
        if (lazyUdmManager == null) {
            NullChecks.throwUninitializedPropertyAccessException("udmManager");
            throw null;
        }
        ((CarrierManager) lazyUdmManager.get()).requestCheck(SimChangedReceiver.class.getName(), true);
        com.sysabex.bip.imos.ImosHelper.start(context, null, false, 28);
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        NullChecks.checkNotNullParameter(context, "context");
        AppLogger.log("SimChangedReceiver", "onReceive");
        // Without UDM support nothing is stored, so the saved state and the counter stay as they
        // were.
        if (!CarrierManager.isUdmSupported()) {
            AppLogger.log("SimChangedReceiver", "Udm not supported. No need to receive sim change..");
            return;
        }
        // A missing intent or missing extras ends handling before any preference is touched. An
        // extras bundle without the ss key instead yields an empty state string.
        if ((intent != null ? intent.getExtras() : null) == null) {
            AppLogger.log("SimChangedReceiver", "intent or extras returned null");
            return;
        }
        BaseBundle extras = intent.getExtras();
        NullChecks.checkNotNull(extras);
        String string = extras.getString("ss", "");
        NullChecks.checkNotNullExpressionValue(string, "getString(...)");
        AppLogger.log("SimChangedReceiver", "state: ".concat(string));
        // The comparison is exact because ignoreCase is false. A repeat of the saved state stops
        // here and leaves the counter untouched.
        if (StringsKt.equals(PreferenceHelper.getString("LAST_SIM_STATE", "", false), string, false)) {
            AppLogger.log("SimChangedReceiver", "State is not changed continue...");
            return;
        }
        // State and time are saved before the daily limit check. A change that the limit blocks is
        // therefore still remembered, and a repeat of it is later treated as unchanged.
        PreferenceHelper.putString("LAST_SIM_STATE", string, false, 12);
        long now = TimeUtils.now();
        long lastChange = PreferenceHelper.getLong("LAST_SIM_CHANGE_TIMESTAMP", 0L);
        // The timestamp is overwritten on every new state, so the same-day test compares with the
        // previous change, not with the first change of the day.
        PreferenceHelper.putLong("LAST_SIM_CHANGE_TIMESTAMP", now);
        if (ViewUtils.isSameDay(now, lastChange)) {
            int count = PreferenceHelper.getInt("SIM_CHANGE_COUNT", 0);
            PreferenceHelper.putInt("SIM_CHANGE_COUNT", count + 1);
            // The limit tests the count read before the increment. After a new-day reset to 0,
            // stored counts 0 through 100 pass, so the new-day change plus 101 more are handled.
            // The change that reads 101 is the first one dropped, and the counter keeps rising
            // while changes are blocked.
            if (count > 100) {
                AppLogger.log("SimChangedReceiver", "Daily SIM change limit is exceeded.");
                return;
            }
        } else {
            // A change that isViewUtils.isSameDay does not place on the same day resets the count
            // and is always handled.
            PreferenceHelper.putInt("SIM_CHANGE_COUNT", 0);
        }
        // Dispatches on the string hash, and each case re-checks the state with equals. Any other
        // state, including one that only shares a hash, falls through to a plain return.
        switch (string.hashCode()) {
            case -2044189691:
                // LOADED runs checkUdm only when SIM_STATE_CHANGED reads true, which the READY
                // case below sets.
                if (!string.equals("LOADED") || !PreferenceHelper.getBoolean(false, "SIM_STATE_CHANGED")) {
                    return;
                }
                checkUdm(context);
                return;
            case 77848963:
                if (!string.equals("READY")) {
                    return;
                }
                AppLogger.log("SimChangedReceiver", "SIM_STATE_CHANGED - true");
                Lazy lazyUdmManager = this.udmManager;
                if (lazyUdmManager == null) {
                    NullChecks.throwUninitializedPropertyAccessException("udmManager");
                    throw null;
                }
                // Getting the lazy builds the manager now without calling it; no check is
                // requested for READY itself.
                lazyUdmManager.get();
                PreferenceHelper.putBoolean("SIM_STATE_CHANGED", true, false, 12);
                // Clearing UDM_VERIFY_STATUS is what lets DataSubscriptionChangedReceiver request
                // a check on the next subscription change.
                PreferenceHelper.putBoolean("UDM_VERIFY_STATUS", false, false, 12);
                return;
            case 1034051831:
                if (!string.equals("NOT_READY")) {
                    return;
                }
                AppLogger.log("SimChangedReceiver", "SIM_STATE_CHANGED - true");
                checkUdm(context);
                return;
            case 1924388665:
                if (!string.equals("ABSENT")) {
                    return;
                }
                AppLogger.log("SimChangedReceiver", "SIM_STATE_CHANGED - true");
                checkUdm(context);
                // After the UDM check, the SIM-absent notice goes to the CloseNet2App manager,
                // which its lazy builds on first use.
                Lazy lazyCloseNet2AppManager = this.closeNet2AppManager;
                if (lazyCloseNet2AppManager != null) {
                    ((com.sysabex.bip.voip.CloseNet2AppManager) lazyCloseNet2AppManager.get()).onSimAbsent();
                    return;
                } else {
                    NullChecks.throwUninitializedPropertyAccessException("closeNet2AppManager");
                    throw null;
                }
            default:
                return;
        }
    }
}
