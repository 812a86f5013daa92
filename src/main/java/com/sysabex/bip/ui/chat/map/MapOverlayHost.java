package com.sysabex.bip.ui.chat.map;

import io.reactivex.subjects.PublishSubject;

/** A map that draws overlays: it publishes each marker tap its screen renders. */
public interface MapOverlayHost {
    PublishSubject<MarkerClickEvent> getMarkerClickRenderPublishSubject();
}
