/*
 * Delayed task that starts fading out the progress bar of the given web view when it runs.
 */
package com.sysabex.bip.ui.web;

final class BipProgressedWebView$1 implements Runnable {
    private BipProgressedWebView view;

    @Override
    public final void run() {
        BipProgressedWebView.fadeOutProgress(this.view);
    }

    BipProgressedWebView$1(BipProgressedWebView view) {
        this.view = view;
    }
}
