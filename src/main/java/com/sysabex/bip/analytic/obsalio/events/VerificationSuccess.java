/*
 * Analytics event whose eventCode always returns the fixed code hsu; its Companion instance is
 * created once, eagerly, when the class loads.
 */
package com.sysabex.bip.analytic.obsalio.events;

import androidx.compose.runtime.internal.StabilityInferred;

import com.obsalio.ObsalioEvent;

@StabilityInferred(parameters = 1)
public final class VerificationSuccess extends ObsalioEvent {
    public static final int $stable = 0;
    private static final String EVENT_CODE = "hsu";
    public static final VerificationSuccessCompanion Companion = new VerificationSuccessCompanion();

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }
}
