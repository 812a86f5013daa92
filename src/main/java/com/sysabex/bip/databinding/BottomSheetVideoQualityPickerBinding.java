/*
 * Binds the video quality picker bottom sheet: a size label, a back icon and the picker view, all
 * under a ConstraintLayout root that getRoot returns.
 */
package com.sysabex.bip.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.ui.customviews.VideoQualityPickerView;
import com.sysabex.biputil.ui.base.components.BipTextView;

public final class BottomSheetVideoQualityPickerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final BipTextView expectedSize;
    public final AppCompatImageView ivBack;
    public final VideoQualityPickerView videoQualityPicker;

    /** Inflates bottom_sheet_video_quality_picker and binds its views. */
    public static BottomSheetVideoQualityPickerBinding inflate(android.view.LayoutInflater inflater) {
        // Inflated without a parent, and the layout's root must be a ConstraintLayout for the cast
        // below to work.
        View root = inflater.inflate(com.sysabex.bip.R.layout.bottom_sheet_video_quality_picker, null, false);
        // Uses findViewById with no null checks, so a missing id leaves that field null instead of
        // throwing. A view of another type fails with ClassCastException when it is passed to the
        // constructor.
        return new BottomSheetVideoQualityPickerBinding((ConstraintLayout) root,
            root.findViewById(com.sysabex.bip.R.id.expectedSize), root.findViewById(com.sysabex.bip.R.id.ivBack),
            root.findViewById(com.sysabex.bip.R.id.videoQualityPicker));
    }

    /**
     * Stores the views exactly as given, including nulls from inflate.
     */
    public BottomSheetVideoQualityPickerBinding(ConstraintLayout constraintLayout,
                                                 BipTextView bipTextView,
                                                 AppCompatImageView appCompatImageView,
                                                 VideoQualityPickerView videoQualityPickerView) {
        this.rootView = constraintLayout;
        this.expectedSize = bipTextView;
        this.ivBack = appCompatImageView;
        this.videoQualityPicker = videoQualityPickerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
