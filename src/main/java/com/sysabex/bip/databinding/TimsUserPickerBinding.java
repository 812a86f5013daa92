/*
 * Implements ViewBinding with no bound views; getRoot returns null instead of a root view.
 */
package com.sysabex.bip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class TimsUserPickerBinding implements ViewBinding {
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return null;
    }
}
