/*
 * Record-button listener that turns zoom on for the object from access$3000 when recording starts,
 * and turns it off again when recording ends or is cancelled.
 */
package com.sysabex.bip.ui.chat;

import com.sysabex.bip.camera.camerabutton.CameraButton;

final class CameraActivity$3 implements CameraButton.RecordListener
{
    private CameraActivity activity;

    CameraActivity$3(final CameraActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onRecordStart() {
        CameraActivity.access$3000(activity).setZoomEnable(true);
        // After enabling zoom, hands the start to access$2400, the same call CameraActivity$7
        // makes on success.
        CameraActivity.access$2400(activity);
    }
    
    @Override
    public final void onRecordEnd() {
        CameraActivity.access$3000(activity).setZoomEnable(false);
        // End and cancel follow the same path: zoom is disabled, then access$3100 runs.
        CameraActivity.access$3100(activity);
    }
    
    @Override
    public final void onRecordCancel() {
        CameraActivity.access$3000(activity).setZoomEnable(false);
        CameraActivity.access$3100(activity);
    }
}
