/*
 * Carries the views of one picked-user chip: its root layout, round avatar, remove icon and name
 * text. Unlike the fragment binding, it finds nothing itself, so whoever builds it passes in each
 * view already found.
 */
package com.sysabex.bip.user_selected.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.emoji.view.EmojiTextView;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;

/** View binding of item_selected_user (a picked user above the list). */
public final class ItemSelectedUserBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CircleFrameImageView ivCircleAvatar;
    public final AppCompatImageView ivRemove;
    public final EmojiTextView tvUserAlias;

    /**
     * Stores the four views as given, with no lookup or null check.
     */
    public ItemSelectedUserBinding(ConstraintLayout rootView, CircleFrameImageView ivCircleAvatar,
                                   AppCompatImageView ivRemove, EmojiTextView tvUserAlias) {
        this.rootView = rootView;
        this.ivCircleAvatar = ivCircleAvatar;
        this.ivRemove = ivRemove;
        this.tvUserAlias = tvUserAlias;
    }

    /**
     * Returns the ConstraintLayout passed in, so callers get it typed, without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
