package com.sysabex.bip.xmpp.client;

import androidx.lifecycle.ProcessLifecycleOwner;

/** The presenter's main-thread steps: 0 watches the app process going to/from the background (onAppProcessBackgrounded/Foregrounded). */
public final class PresenterRunnables implements Runnable {
    public final MessagingPresenter presenter;
    public final int selector;

    public PresenterRunnables(MessagingPresenter presenter, int selector) {
        this.presenter = presenter;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 0) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(presenter);
        }
    }
}
