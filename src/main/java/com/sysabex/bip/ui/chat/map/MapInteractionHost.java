package com.sysabex.bip.ui.chat.map;

import io.reactivex.Observable;

/** A map the user interacts with: it tells when it is ready. */
public interface MapInteractionHost {
    Observable<Boolean> getMapReadyObservable();
}
