package com.sysabex.bip.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of item_p2p_call_detail (a call of the two-party call detail list): the root, the call-type icon and its two texts. */
public final class ItemP2pCallDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView ivCallType;
    public final AppCompatTextView tvCallType;
    public final AppCompatTextView tvTime;

    public ItemP2pCallDetailBinding(ConstraintLayout rootView, AppCompatImageView ivCallType, AppCompatTextView tvCallType,
            AppCompatTextView tvTime) {
        this.rootView = rootView;
        this.ivCallType = ivCallType;
        this.tvCallType = tvCallType;
        this.tvTime = tvTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
