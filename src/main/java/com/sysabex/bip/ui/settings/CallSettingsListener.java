package com.sysabex.bip.ui.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.entities.settings.model.CallSettingEntity;
import com.sysabex.entities.settings.model.CallSettingsResponse;

import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.HttpException;

/**
 * The call settings screen's callbacks. As a Consumer: 0 the settings read (or 4 changed) arrive, network-to-app's state
 * is taken and the rows rebuilt; 1 the read failed, 5 the change failed (its error dialog; the rows go back to the last
 * state); 2 the APP2NETWORK feature changed, rows rebuilt; 3 the SIP accounts loaded. As a dialog's result (0 the error
 * dialog, 1 the permission-refused dialog): the rows are rebuilt from the last state.
 */
public final class CallSettingsListener implements Consumer<Object>, FragmentResultListener {
    private final CallSettingsActivity activity;
    private final int selector;

    public CallSettingsListener(CallSettingsActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        switch (selector) {
            case 0:
            case 4:
                List<CallSettingEntity> settings = ((CallSettingsResponse) value).getSettings();
                if (settings != null) {
                    for (CallSettingEntity setting : settings) {
                        if (CallSettingEntity.SettingTypes.NET2APP.toString().equals(setting.getName())) {
                            activity.n2a = setting.isValue();
                        }
                    }
                }
                activity.generateSettingsItems();
                break;
            case 1:
                AppLogger.error("CallSettingsActivity", "call settings read failed", (Throwable) value);
                activity.showGenericErrorDialog();
                break;
            case 5:
                AppLogger.error("CallSettingsActivity", "call settings update failed", (Throwable) value);
                if (value instanceof HttpException) activity.showNet2AppErrorDialog(((HttpException) value).code());
                else activity.showGenericErrorDialog();
                activity.generateSettingsItems();
                break;
            case 2:
                activity.generateSettingsItems();
                break;
            case 3:
                activity.sipAccounts = (List<Object>) value;
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        AppLogger.debug("CallSettingsActivity", "dialog result " + requestKey);
        activity.generateSettingsItems();
    }
}
