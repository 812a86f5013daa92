/*
 * Generated lifecycle adapter that turns ON_PAUSE and ON_RESUME events into calls on
 * XmppUnbindManagerImpl; every other event, and any ON_ANY pass, does nothing.
 */
package com.sysabex.bip.xmpp;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class XmppUnbindManagerImpl_LifecycleAdapter implements GeneratedAdapter {
    public final XmppUnbindManagerImpl target;

    public XmppUnbindManagerImpl_LifecycleAdapter(XmppUnbindManagerImpl receiver) {
        this.target = receiver;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                                                boolean onAny,
                                                MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The target has no ON_ANY method, so that pass has nothing to call.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // With a logger, the call runs only if the logger approves it; without one it runs
            // every time.
            if (!hasLogger || logger.approveCall("onAppProcessBackgrounded", 1)) {
                this.target.onAppProcessBackgrounded();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onAppProcessForegrounded", 1)) {
                this.target.onAppProcessForegrounded();
            }
            return;
        }
    }
}
