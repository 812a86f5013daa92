package com.facebook.shimmer;

import android.widget.FrameLayout;

import com.sysabex.bip.voip.managers.CameraManager;

/**
 * The front camera's preview controller (CameraManager.CameraController) under the obfuscated name a call screen uses.
 * The same short name is the MMS worker's parsed PDU (its headers in [a], its sender in c()); the MMS PDUs
 * (pdu_alt.NotificationInd ...) extend it.
 */
public class c {
    private final CameraManager.CameraController controller;

    /** A PDU's header fields (a com.sysabex.voip.PduHeaders). */
    public Object a;

    public c(CameraManager.CameraController controller) {
        this.controller = controller;
    }

    /** A PDU with its header fields. */
    protected c(com.sysabex.voip.PduHeaders headers) {
        this.controller = null;
        this.a = headers;
    }

    /** A PDU's sender (its From field). */
    public com.sysabex.bip.sms.mms.pdu_alt.EncodedStringValue c() {
        return ((com.sysabex.voip.PduHeaders) a).getEncodedStringValue(com.sysabex.voip.PduHeaders.FROM);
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
