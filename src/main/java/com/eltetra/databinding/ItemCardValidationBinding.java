/*
 * Implements ViewBinding for the card validation item, and getRoot returns null.
 */
package com.eltetra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemCardValidationBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
