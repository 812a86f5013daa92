package com.sysabex.biputil.ui.base.components;

/** Hears a tap on an item of a BipHorizontalPicker (before the item is selected); a listener may ignore it. */
public interface OnPickerItemClickedListener {
    default void onItemClicked(int index) {
    }
}
