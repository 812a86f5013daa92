/*
 * Holds five views that the caller has already found and hands to the constructor. Nothing is
 * inflated or searched for here, so each field is exactly what was passed in, null included.
 */
package com.sysabex.bip.onboarding.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.ui.web.BipProgressedWebView;

/** Views of layout terms_of_use_bottom_sheet (BrowserBottomSheetFragment binds them by hand). */
public final class TermsOfUseBottomSheetBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View indicatorView;
    public final BipProgressedWebView progressedWebView;
    public final LinearLayout bottomSheetLayout;
    public final AppCompatTextView tvTitle;

    /**
     * The two LinearLayout parameters sit first and fourth. Passing them in swapped order still
     * compiles but binds the wrong view.
     */
    public TermsOfUseBottomSheetBinding(LinearLayout rootView, View indicatorView, BipProgressedWebView progressedWebView,
                                        LinearLayout bottomSheetLayout, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
        this.progressedWebView = progressedWebView;
        this.bottomSheetLayout = bottomSheetLayout;
        this.tvTitle = tvTitle;
    }

    /**
     * ViewBinding's root is the outer rootView, not bottomSheetLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
