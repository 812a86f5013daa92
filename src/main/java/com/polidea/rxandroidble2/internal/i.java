package com.polidea.rxandroidble2.internal;

import com.sysabex.bip.mediaedit.view.trim.VideoTrimView;

import io.reactivex.functions.Action;

/** Obfuscated dispatcher of completion steps, picked by index. 8: the trim bar's frames are all read: its handles are placed. */
public final class i implements Action {
    private final Object target;
    private final int index;

    public i(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 8) {
            ((VideoTrimView) target).refreshSliders();
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
