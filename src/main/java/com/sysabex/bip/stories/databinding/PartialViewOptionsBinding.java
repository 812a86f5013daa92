/*
 * Implements ViewBinding, but getRoot always returns null, so no root view comes from it.
 */
package com.sysabex.bip.stories.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PartialViewOptionsBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
