// Stands in for the Adjust attribution SDK's Adjust (an outside analytics service): events are written to the
// log instead of being sent to the service.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", event.eventToken + " " + event.partnerParameters);
    }
}
