package com.sysabex.bip.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.ui.customviews.VideoQualityPickerView;
import com.sysabex.biputil.ui.base.components.BipTextView;

/**
 * Keeps only the root; the three child views passed to the constructor are not stored on this
 * binding.
 */
public final class BottomSheetVideoQualityPickerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public BottomSheetVideoQualityPickerBinding(ConstraintLayout constraintLayout,
                                                 BipTextView bipTextView,
                                                 AppCompatImageView appCompatImageView,
                                                 VideoQualityPickerView videoQualityPickerView) {
        this.rootView = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
