package com.google.android.material.navigation;

import com.sysabex.bip.mediaedit.view.trim.VideoTrimView;

/** Obfuscated dispatcher of delayed steps, picked by index. 26: the trim bar's handles are placed: its state listener is told. */
public final class a_2 implements Runnable {
    private final Object target;
    private final int index;

    public a_2(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 26) {
            VideoTrimView trimView = (VideoTrimView) target;
            if (trimView.stateListener != null) {
                trimView.stateListener.onSlidersReady(trimView);
            }
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
