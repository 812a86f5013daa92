/*
 * One-shot layout callback that resends the lockout or failed-attempt state to row 0 of the
 * passcode adapter once the grid has been laid out, for the case where the earlier update arrived
 * before any item was shown.
 */
package com.sysabex.bip.ui.settings;

import android.view.ViewTreeObserver;

import com.sysabex.biputil.BipPrivacyUtil;

import o.PasscodeAdapter;
import o.LayoutRootView;

final class AdapterRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private PasscodeInputActivity activity;
    private LayoutRootView rootView;
    /**
     * True sends the locked-out payload; false sends the current failed-attempt count.
     */
    private boolean showDialog;

    AdapterRefreshListener(PasscodeInputActivity passcodeInputActivity, LayoutRootView layoutRootView, boolean z) {
        this.activity = passcodeInputActivity;
        this.rootView = layoutRootView;
        this.showDialog = z;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself first, so it acts on one layout pass only.
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        PasscodeInputActivity.getPasscodeAdapter(this.activity).notifyItemChanged(0, this.showDialog ? new PasscodeAdapter.StatePayload(true, BipPrivacyUtil.LOCKOUT_DURATION) : new PasscodeAdapter.StatePayload(false, PasscodeInputActivity.readFailedAttempts(this.activity)));
    }
}
