/*
 * ViewBinding with no view fields whose getRoot always returns null.
 */
package com.sysabex.bip.location.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PartialViewHandleBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
