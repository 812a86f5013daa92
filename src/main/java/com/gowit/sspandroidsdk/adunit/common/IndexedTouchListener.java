package com.gowit.sspandroidsdk.adunit.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener whose behaviour is picked by a case number at its call site. Case 11 (the dialpad's number field):
 * nothing in the tree tells what it does, so the touch is passed on (the field handles it itself).
 */
public class IndexedTouchListener implements View.OnTouchListener {
    private final Object host;
    private final int action;

    public IndexedTouchListener(Object host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
