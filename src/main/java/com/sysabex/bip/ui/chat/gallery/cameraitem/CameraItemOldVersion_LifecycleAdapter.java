/*
 * Forwards lifecycle events to a CameraItemOldVersion. Resume calls refresh, pause calls close and
 * destroy calls release; every other event, and every any-event pass, does nothing. When a
 * MethodCallsLogger is given, each call runs only if the logger approves its method name. Without
 * a logger, the call always runs.
 */
package com.sysabex.bip.ui.chat.gallery.cameraitem;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CameraItemOldVersion_LifecycleAdapter implements GeneratedAdapter {
    public final CameraItemOldVersion cameraItem;

    public CameraItemOldVersion_LifecycleAdapter(CameraItemOldVersion cameraItem) {
        this.cameraItem = cameraItem;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // An any-event pass falls through with no call, so each method runs only for its own
        // event.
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
