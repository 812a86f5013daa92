/*
 * Checked exception with no message or state of its own, built only through the default
 * constructor.
 */
package com.sysabex.bip.camera.exceptions;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class NotInitializedCameraException extends java.lang.Exception {
    public static final int $stable = 0;
}
