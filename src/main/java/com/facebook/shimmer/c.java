package com.facebook.shimmer;

import android.widget.FrameLayout;

import com.sysabex.bip.voip.managers.CameraManager;

/** The front camera's preview controller (CameraManager.CameraController) under the obfuscated name a call screen uses. */
public final class c {
    private final CameraManager.CameraController controller;

    public c(CameraManager.CameraController controller) {
        this.controller = controller;
    }

    /** The front camera's id, or null when the device has none. */
    public String d() {
        return controller.d();
    }

    /** Puts the preview into the camera view, under the filter view. */
    public void e(FrameLayout cameraView, FrameLayout filterView) {
        controller.e(cameraView, filterView);
    }
}
