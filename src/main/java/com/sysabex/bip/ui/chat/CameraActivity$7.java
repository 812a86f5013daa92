/*
 * Camera callback that calls access$2400 on success and access$3800 on failure, the same failure
 * handling as CameraActivity$1.
 */
package com.sysabex.bip.ui.chat;

import o.CameraCallback;

final class CameraActivity$7 implements CameraCallback
{
    private CameraActivity activity;

    CameraActivity$7(final CameraActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess() {
        CameraActivity.access$2400(activity);
    }
    
    @Override
    public final void onFailure() {
        CameraActivity.access$3800(activity);
    }
}
