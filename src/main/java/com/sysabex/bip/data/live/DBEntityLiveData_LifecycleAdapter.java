/*
 * Forwards lifecycle events to a DBEntityLiveData and calls its destroy method when the owner is
 * destroyed.
 */
package com.sysabex.bip.data.live;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DBEntityLiveData_LifecycleAdapter implements GeneratedAdapter {
    public final DBEntityLiveData liveData;

    public DBEntityLiveData_LifecycleAdapter(DBEntityLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass is ignored because destroy is bound only to ON_DESTROY.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger, destroy runs only if approveCall approves the name destroy with call
            // type 1; without a logger it always runs.
            if (!hasLogger || logger.approveCall("destroy", 1)) {
                liveData.destroy();
            }
        }
    }
}
