/*
 * Implements ViewBinding, but getRoot always returns null, so no root view is exposed.
 */
package com.sysabex.bip.theme.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class BottomSecretChatTimeChooserBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
