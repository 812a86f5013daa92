/*
 * Checked exception whose only state is its message text, which is handed to Exception before
 * NullChecks inspects it.
 */
package com.sysabex.bip.camera.exceptions;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@StabilityInferred(parameters = 1)
public final class BipCameraTooShortVideoException extends Exception {
    public static final int $stable = 0;

    public BipCameraTooShortVideoException(String text) {
        super(text);
        NullChecks.checkNotNullParameter(text, "text");
    }
}
