/*
 * Bundles an outer ConstraintLayout, a nested panel ConstraintLayout and a like TextView as final
 * fields; getRoot exposes the outer one.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TheirStoryBottomPanelWithLikeBinding implements ViewBinding {
    public final TextView likeText;
    public final ConstraintLayout panelLayout;
    public final ConstraintLayout rootLayout;

    /**
     * Argument order is root, panel, text; both layouts share a type, so swapping them still
     * compiles.
     */
    public TheirStoryBottomPanelWithLikeBinding(
            ConstraintLayout rootLayout,
            ConstraintLayout panelLayout,
            TextView likeText) {
        this.rootLayout = rootLayout;
        this.panelLayout = panelLayout;
        this.likeText = likeText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootLayout;
    }
}
