/*
 * View binding for one call control list item; getRoot returns null.
 */
package com.sysabex.bip.voip.impl.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemCallControlBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
