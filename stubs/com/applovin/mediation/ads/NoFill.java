// Part of the AppLovin MAX stand-in (an ad service is not rebuilt): the "no fill" answer its ads give to every load.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

final class NoFill {
    static final String MESSAGE = "No fill";

    private NoFill() {
    }

    static void answer(String adUnitId, MaxAdListener listener) {
        if (listener == null) return;
        MaxError error = () -> MESSAGE;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, error));
    }
}
