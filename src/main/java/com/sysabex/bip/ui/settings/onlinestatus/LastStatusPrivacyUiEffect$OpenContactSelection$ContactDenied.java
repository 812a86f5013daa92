/*
 * A field-free marker effect extending LastStatusContactSelectionEffect. The private constructor
 * leaves the shared INSTANCE as the only way other code can obtain it, and Serializable lets it be
 * stored in serialized state.
 */
package com.sysabex.bip.ui.settings.onlinestatus;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.Serializable;

@StabilityInferred(parameters = 1)
public final class LastStatusPrivacyUiEffect$OpenContactSelection$ContactDenied extends LastStatusContactSelectionEffect implements Serializable {
    public static final int $stable = 0;
    public static final LastStatusPrivacyUiEffect$OpenContactSelection$ContactDenied INSTANCE = new LastStatusPrivacyUiEffect$OpenContactSelection$ContactDenied();

    private LastStatusPrivacyUiEffect$OpenContactSelection$ContactDenied() {
    }
}
