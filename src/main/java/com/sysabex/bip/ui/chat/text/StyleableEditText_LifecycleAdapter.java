/*
 * Bridges lifecycle events to a StyleableEditText. callMethods ignores onAny dispatches and calls
 * the receiver's destroy method when the event is ON_DESTROY. A supplied logger decides whether
 * that call goes ahead.
 */
package com.sysabex.bip.ui.chat.text;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class StyleableEditText_LifecycleAdapter implements GeneratedAdapter {
    public final StyleableEditText mReceiver;

    public StyleableEditText_LifecycleAdapter(StyleableEditText receiver) {
        mReceiver = receiver;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With no logger, destroy always runs. With a logger, destroy runs only if the logger
            // approves the name "destroy" with call-type mask 1.
            if (!hasLogger || logger.approveCall("destroy", 1)) {
                mReceiver.destroy();
            }
        }
    }
}
