/*
 * Zoom listener that copies the camera's zoom range and current level onto the control from
 * access$2700, setting its max and its progress.
 */
package com.sysabex.bip.ui.chat;

import o.CameraView;

final class CameraActivity$5 implements CameraView.ZoomListener
{
    private CameraActivity activity;

    CameraActivity$5(final CameraActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onMaxChanged(final int max) {
        CameraActivity.access$2700(activity).setMax(max);
    }
    
    @Override
    public final void onProgressChanged(final int progress) {
        CameraActivity.access$2700(activity).setProgress(progress);
    }
}
