/*
 * Analytics event whose eventCode always returns the fixed code bxa; its Companion instance is
 * created once, eagerly, when the class loads.
 */
package com.sysabex.bip.analytic.obsalio.events;

import androidx.compose.runtime.internal.StabilityInferred;

import com.obsalio.ObsalioEvent;

@StabilityInferred(parameters = 1)
public final class StorageSettings extends ObsalioEvent {
    public static final int $stable = 0;
    private static final String EVENT_CODE = "bxa";
    public static final StorageSettingsCompanion Companion = new StorageSettingsCompanion();

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }
}
