/*
 * Holds the views of one nearby-place row. Whoever inflated the row finds them and passes them in
 * through the constructor, so the row's code can fill the icon, texts and badge without further
 * lookups.
 */
package com.sysabex.bip.location.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;

/** The view binding of item_nearby_place: the place's icon, distance, title, subtitle and badge. */
public final class ItemNearbyPlaceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final BipImageView ivIcon;
    public final ConstraintLayout root;
    public final BipTextView tvDistance;
    public final BipTextView tvSubtitle;
    public final BipTextView tvTitle;
    /**
     * A plain ImageView, unlike the row's other views, which are Bip widgets.
     */
    public final ImageView viewBadge;

    public ItemNearbyPlaceBinding(ConstraintLayout rootView, BipImageView ivIcon, ConstraintLayout root,
            BipTextView tvDistance, BipTextView tvSubtitle, BipTextView tvTitle, ImageView viewBadge) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.root = root;
        this.tvDistance = tvDistance;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.viewBadge = viewBadge;
    }

    /**
     * Returns rootView, not root; the constructor sets the two fields separately.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
