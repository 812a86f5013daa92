package com.sysabex.bip.location.data.source;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * Dialog results, by case: 7 the wallpaper screen's "DIALOG_RESULT_PERMISSION". Nothing in the tree shows a
 * permission dialog that posts it or what its answer should do, so it does nothing.
 */
public final class DialogResultListener implements FragmentResultListener {
    private final Object owner;
    private final int which;

    public DialogResultListener(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
    }
}
