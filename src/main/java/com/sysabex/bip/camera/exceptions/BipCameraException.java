/*
 * Checked exception for camera failures that carries a message plus a mutable flag telling the
 * handler whether the camera should be refreshed.
 */
package com.sysabex.bip.camera.exceptions;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@StabilityInferred(parameters = 0)
public final class BipCameraException extends Exception {
    public static final int $stable = 8;
    /**
     * Starts false and changes only through the setter after construction.
     */
    private boolean shouldRefreshCamera;

    public BipCameraException(String text) {
        super(text);
        // The message reaches super before the null check on it runs.
        NullChecks.checkNotNullParameter(text, "text");
    }

    public final boolean getShouldRefreshCamera() {
        return this.shouldRefreshCamera;
    }

    public final void setShouldRefreshCamera(boolean shouldRefreshCamera) {
        this.shouldRefreshCamera = shouldRefreshCamera;
    }
}
