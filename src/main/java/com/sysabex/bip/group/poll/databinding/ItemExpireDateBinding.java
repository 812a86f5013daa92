/*
 * A view binding with no fields; getRoot returns null.
 */
package com.sysabex.bip.group.poll.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemExpireDateBinding implements ViewBinding {
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return null;
    }
}
