/*
 * Forwards lifecycle events from a LifecycleOwner to the wrapped MessagingPresenter. ON_PAUSE
 * calls onAppProcessBackgrounded and ON_RESUME calls onAppProcessForegrounded. Every other event
 * does nothing. When a MethodCallsLogger is supplied, each call runs only if the logger approves
 * it.
 */
package com.sysabex.bip.xmpp.client;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MessagingPresenter_LifecycleAdapter implements GeneratedAdapter {
    public final MessagingPresenter presenter;

    public MessagingPresenter_LifecycleAdapter(MessagingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls made for the ON_ANY pass dispatch nothing; only the pass for a specific event
        // reaches the presenter.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // A null logger means no filtering. Otherwise the call runs only when approveCall
            // returns true for this method name with call type 1.
            if (!hasLogger || logger.approveCall("onAppProcessBackgrounded", 1)) {
                presenter.onAppProcessBackgrounded();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onAppProcessForegrounded", 1)) {
                presenter.onAppProcessForegrounded();
            }
        }
    }
}
