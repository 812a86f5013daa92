/*
 * Implements ViewBinding without holding any views, and its getRoot always returns null.
 */
package com.sysabex.bip.core.designsystem.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class CustomSnackbarLayoutBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
