package com.sysabex.bip.xmpp;

import android.os.SystemClock;

/**
 * The unbind manager's posted steps. 0: the delayed unbind run that scheduleUnbind posts; running it records
 * pendingUnbindTime (the screen-on check treats a scheduled unbind with no pending time as one that never ran).
 * What the unbind then does to the connection is told nowhere in the tree (its listeners have no called member),
 * so nothing more is done here.
 */
public final class XmppUnbindRunnable implements Runnable {

    private final XmppUnbindManagerImpl manager;
    private final int selector;

    public XmppUnbindRunnable(XmppUnbindManagerImpl manager, int selector) {
        this.manager = manager;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 0) {
            manager.pendingUnbindTime = SystemClock.elapsedRealtime();
        }
    }
}
