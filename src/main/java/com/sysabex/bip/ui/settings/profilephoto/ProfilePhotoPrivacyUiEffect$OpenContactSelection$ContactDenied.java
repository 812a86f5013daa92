/*
 * A field-free marker effect extending ProfilePhotoContactSelectionEffect. The private constructor
 * leaves the shared INSTANCE as the only way other code can obtain it, and Serializable lets it be
 * stored in serialized state.
 */
package com.sysabex.bip.ui.settings.profilephoto;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.Serializable;

@StabilityInferred(parameters = 1)
public final class ProfilePhotoPrivacyUiEffect$OpenContactSelection$ContactDenied extends ProfilePhotoContactSelectionEffect implements Serializable {
    public static final int $stable = 0;
    public static final ProfilePhotoPrivacyUiEffect$OpenContactSelection$ContactDenied INSTANCE = new ProfilePhotoPrivacyUiEffect$OpenContactSelection$ContactDenied();

    private ProfilePhotoPrivacyUiEffect$OpenContactSelection$ContactDenied() {
    }
}
