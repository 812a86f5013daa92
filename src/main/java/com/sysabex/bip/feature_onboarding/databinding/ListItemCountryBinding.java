/*
 * Implements ViewBinding with a getRoot that always returns null and holds no views.
 */
package com.sysabex.bip.feature_onboarding.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemCountryBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
