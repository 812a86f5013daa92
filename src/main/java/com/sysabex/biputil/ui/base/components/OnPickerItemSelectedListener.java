package com.sysabex.biputil.ui.base.components;

/** Hears the item a BipHorizontalPicker has selected (by tap or when its items are set: the first). */
public interface OnPickerItemSelectedListener {
    void onItemSelected(int index);
}
