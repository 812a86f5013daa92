/*
 * Holds the not-found layout for search results: a root constraint layout and a notFoundContent
 * constraint layout, both supplied by the caller, with getRoot returning the root for attaching to
 * a parent.
 */
package com.sysabex.bip.location.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.theme.widgets.BipThemeConstraintLayout;

public final class PartialSearchResultsNotFoundBinding implements ViewBinding {
    public final BipThemeConstraintLayout rootView;
    public final BipThemeConstraintLayout notFoundContent;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public PartialSearchResultsNotFoundBinding(BipThemeConstraintLayout rootView, BipThemeConstraintLayout notFoundContent) {
        this.rootView = rootView;
        this.notFoundContent = notFoundContent;
    }
}
