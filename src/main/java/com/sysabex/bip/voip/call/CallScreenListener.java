package com.sysabex.bip.voip.call;

import com.sysabex.bip.voip.call.viewmodel.BaseCallViewModel;

/** A call screen the in-call activity talks to: its view model, and binding it to the call's state again. */
public interface CallScreenListener {
    BaseCallViewModel getViewModel();

    void bindCallState();
}
