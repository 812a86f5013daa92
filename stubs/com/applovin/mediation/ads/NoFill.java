// Part of the AppLovin MAX stand-in (an ad service is not rebuilt): the "no fill" answer its ads give to every load.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

final class NoFill {
    static final String MESSAGE = "No fill";
    /** The error code of a "no fill" answer. */
    static final int CODE = 204;

    private NoFill() {
    }

    static void answer(String adUnitId, MaxAdListener listener) {
        if (listener == null) return;
        MaxError error = new MaxError() {
            @Override
            public int getCode() {
                return CODE;
            }

            @Override
            public String getMessage() {
                return MESSAGE;
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, error));
    }
}
