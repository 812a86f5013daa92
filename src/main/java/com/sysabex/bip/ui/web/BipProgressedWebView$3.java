/*
 * Delayed task that hides the web view's progress bar once its fade-out has had time to play,
 * finishing the hide sequence that fadeOutProgress begins.
 */
package com.sysabex.bip.ui.web;

import android.view.View;
import android.widget.ProgressBar;

import com.sysabex.bip.R;

import o.ViewUtils2;

final class BipProgressedWebView$3 implements Runnable {
    private BipProgressedWebView view;

    @Override
    public final void run() {
        ViewUtils2.setVisible(false, new View[]{(View) ((ProgressBar) this.view.findView(R.id.progressForWebView))});
    }

    BipProgressedWebView$3(BipProgressedWebView view) {
        this.view = view;
    }
}
