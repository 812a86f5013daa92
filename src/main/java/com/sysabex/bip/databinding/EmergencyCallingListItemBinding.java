/*
 * Carries the views of one emergency contact row, handed over ready-made by its caller. The class
 * has no inflate or bind, and the public constructor stores what it gets without lookups or null
 * checks.
 */
package com.sysabex.bip.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.theme.widgets.BipThemeLinearLayout;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;

/** View binding of layout emergency_calling_list_item (an emergency contact's row). */
public final class EmergencyCallingListItemBinding implements ViewBinding {
    public final BipThemeLinearLayout rootView;
    public final ImageView icEmgPhone;
    public final CircleFrameImageView ivEmgUserAvatar;
    public final TextView tvName;
    /**
     * Same type as the root but held in its own field; whether the two are one view depends on
     * what the caller passes.
     */
    public final BipThemeLinearLayout emergencyCallingItem;

    public EmergencyCallingListItemBinding(BipThemeLinearLayout rootView, ImageView icEmgPhone,
            CircleFrameImageView ivEmgUserAvatar, TextView tvName, BipThemeLinearLayout emergencyCallingItem) {
        this.rootView = rootView;
        this.icEmgPhone = icEmgPhone;
        this.ivEmgUserAvatar = ivEmgUserAvatar;
        this.tvName = tvName;
        this.emergencyCallingItem = emergencyCallingItem;
    }

    @Override
    public BipThemeLinearLayout getRoot() {
        return rootView;
    }
}
