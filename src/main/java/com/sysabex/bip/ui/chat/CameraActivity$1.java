/*
 * Camera callback that, on success, unpauses the object from access$2600 when it is non-null and
 * then calls access$2900; on failure it calls access$3800.
 */
package com.sysabex.bip.ui.chat;

import o.CameraCallback;

final class CameraActivity$1 implements CameraCallback
{
    private CameraActivity activity;

    CameraActivity$1(final CameraActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess() {
        // The null check covers only the unpause, so access$2900 runs on every success.
        if (CameraActivity.access$2600(activity) != null) {
            CameraActivity.access$2600(activity).setPaused(false);
        }
        CameraActivity.access$2900(activity);
    }
    
    @Override
    public final void onFailure() {
        CameraActivity.access$3800(activity);
    }
}
