package com.sysabex.bip.ui.chat;

import androidx.lifecycle.Observer;

import com.sysabex.bip.location.ui.core.view.LocationMapView;
import com.sysabex.bip.logger.AppLogger;

import common.GeocoderAddress;
import common.GeocoderError;
import common.GeocoderResult;

/**
 * Case 3: the address found for the map's point becomes the point's custom location (its marker's info window, open
 * when the user asked for it by enlarging the map, fetch type 2).
 */
public final class GeocoderResultObserver implements Observer<GeocoderResult> {
    private final LocationActivity activity;
    private final int kind;

    public GeocoderResultObserver(LocationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(GeocoderResult result) {
        if (activity.resultSent || activity.mapView == null) {
            return;
        }
        if (result instanceof GeocoderAddress) {
            ((LocationMapView) activity.mapView).setCustomLocation(((GeocoderAddress) result).getAddress(),
                    result.getRequestCode() == 2);
        } else if (result instanceof GeocoderError) {
            AppLogger.w("LocationActivity", "no address: " + ((GeocoderError) result).getError());
        }
    }
}
