/*
 * One-shot layout callback that opens the fingerprint dialog after the passcode screen has been
 * laid out, but only when fingerprint unlock is enabled and the activity's isChangeMode flag is
 * true.
 */
package com.sysabex.bip.ui.settings;

import android.view.ViewTreeObserver;

import com.sysabex.biputil.BipPrivacyUtil;

import o.LayoutRootView;

final class FingerprintLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private PasscodeInputActivity activity;
    private LayoutRootView rootView;

    FingerprintLayoutListener(PasscodeInputActivity passcodeInputActivity, LayoutRootView layoutRootView) {
        this.activity = passcodeInputActivity;
        this.rootView = layoutRootView;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener unregisters itself, so each registration asks for the dialog at most once.
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (BipPrivacyUtil.isFingerprintEnabled() && PasscodeInputActivity.readChangeMode(this.activity)) {
            PasscodeInputActivity.requestFingerprintDialog(this.activity);
        }
    }
}
