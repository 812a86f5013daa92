/*
 * Forwards lifecycle events to a CameraItem. Resume triggers refresh, pause triggers close and
 * destroy triggers release; all other events, and any-event passes, are ignored. When a
 * MethodCallsLogger is present, each call happens only after the logger approves that method name.
 * With no logger, every matching call goes through.
 */
package com.sysabex.bip.ui.chat.gallery.cameraitem;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CameraItem_LifecycleAdapter implements GeneratedAdapter {
    public final CameraItem cameraItem;

    public CameraItem_LifecycleAdapter(CameraItem cameraItem) {
        this.cameraItem = cameraItem;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // An any-event pass makes no call at all.
        if (!onAny) {
            Lifecycle.Event event2 = Lifecycle.Event.ON_RESUME;
            if (event == event2) {
                if (!hasLogger || logger.approveCall("refresh", 1)) {
                    this.cameraItem.refresh();
                    return;
                }
                return;
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                if (!hasLogger || logger.approveCall("close", 1)) {
                    this.cameraItem.close();
                    return;
                }
                return;
            } else if (event == Lifecycle.Event.ON_DESTROY && (!hasLogger || logger.approveCall("release", 1))) {
                this.cameraItem.release();
            }
        }
    }
}
