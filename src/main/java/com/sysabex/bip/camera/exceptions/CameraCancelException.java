/*
 * Checked exception whose only state is its message, which is passed to Exception before the null
 * check runs.
 */
package com.sysabex.bip.camera.exceptions;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@StabilityInferred(parameters = 1)
public final class CameraCancelException extends java.lang.Exception {
    public static final int $stable = 0;

    public CameraCancelException(java.lang.String msg) {
        super(msg);
        NullChecks.checkNotNullParameter(msg, "msg");
    }
}
