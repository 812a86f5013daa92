/*
 * Holds the views of one single-choice row: the radio that marks the chosen item, and its label.
 * Unlike the screen bindings, it finds nothing itself, because whoever inflates the row passes all
 * four views in.
 */
package com.sysabex.bip.location.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.theme.widgets.BipThemeTextView;

/** The view binding of item_bottom_sheet_single_choice: the row, its radio and its text. */
public final class ItemBottomSheetSingleChoiceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RadioButton ivSelected;
    /**
     * Kept as a field separate from rootView, though the caller may pass the same layout for both.
     */
    public final ConstraintLayout root;
    public final BipThemeTextView tvItem;

    public ItemBottomSheetSingleChoiceBinding(ConstraintLayout rootView, RadioButton ivSelected, ConstraintLayout root,
            BipThemeTextView tvItem) {
        this.rootView = rootView;
        this.ivSelected = ivSelected;
        this.root = root;
        this.tvItem = tvItem;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
