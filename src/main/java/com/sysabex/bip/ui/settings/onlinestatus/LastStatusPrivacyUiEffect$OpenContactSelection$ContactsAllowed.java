/*
 * A field-free marker effect extending LastStatusContactSelectionEffect. The private constructor
 * makes INSTANCE the single value other code can use, and Serializable lets it be carried in
 * serialized state.
 */
package com.sysabex.bip.ui.settings.onlinestatus;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.Serializable;

@StabilityInferred(parameters = 1)
public final class LastStatusPrivacyUiEffect$OpenContactSelection$ContactsAllowed extends LastStatusContactSelectionEffect implements Serializable {
    public static final int $stable = 0;
    public static final LastStatusPrivacyUiEffect$OpenContactSelection$ContactsAllowed INSTANCE = new LastStatusPrivacyUiEffect$OpenContactSelection$ContactsAllowed();

    private LastStatusPrivacyUiEffect$OpenContactSelection$ContactsAllowed() {
    }
}
