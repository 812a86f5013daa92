package com.sysabex.bip.location.ui.core.view;

/** The info window adapter under the name the Huawei map view takes. */
public interface MapInfoWindowAdapter extends MarkerInfoWindowAdapter {
}
