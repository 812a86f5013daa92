package com.sysabex.bip.ui.dialogs;

import com.sysabex.bip.ui.settings.CallSettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads what a settings screen shows off the main thread. 4: the call settings' SIP accounts (the tree keeps no store
 * of them, so the screen's own list is handed on).
 */
public final class SettingsLoaderCallable implements Callable<List<Object>> {
    private final CallSettingsActivity activity;
    private final int selector;

    public SettingsLoaderCallable(CallSettingsActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Object> call() {
        return new ArrayList<>(activity.sipAccounts);
    }
}
