/*
 * Carries the views of one user-list row: root and inner container layouts, check box, round
 * avatar, select icon, and name and status texts. Like the picked-user binding, it takes every
 * view ready-made through its constructor and keeps each in a final field.
 */
package com.sysabex.bip.user_selected.databinding;

import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.emoji.view.EmojiTextView;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;

/** View binding of item_user (a row of the user list). */
public final class ItemUserBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CheckBox checkbox;
    public final ConstraintLayout container;
    public final CircleFrameImageView ivCircleAvatar;
    public final BipThemeImageView ivSelect;
    public final EmojiTextView tvUserAlias;
    public final EmojiTextView tvUserStatus;

    /**
     * Assigns the seven views in argument order, so swapping two of the same type (the two layouts
     * or the two texts) compiles but binds them wrongly.
     */
    public ItemUserBinding(ConstraintLayout rootView, CheckBox checkbox, ConstraintLayout container,
                           CircleFrameImageView ivCircleAvatar, BipThemeImageView ivSelect,
                           EmojiTextView tvUserAlias, EmojiTextView tvUserStatus) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.container = container;
        this.ivCircleAvatar = ivCircleAvatar;
        this.ivSelect = ivSelect;
        this.tvUserAlias = tvUserAlias;
        this.tvUserStatus = tvUserStatus;
    }

    /**
     * Returns the outer root, not container.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
