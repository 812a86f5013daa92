package com.opentok.android;

import android.content.Context;

/** Stand-in for the OpenTok SDK's camera publisher (see PublisherKit): which camera it takes, front or back. */
public class Publisher extends PublisherKit {
    private boolean frontCamera = true;

    public Publisher(Context context) {
        super(context);
    }

    public void cycleCamera() {
        frontCamera = !frontCamera;
    }
}
