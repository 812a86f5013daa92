/*
 * Sets column widths for the passcode grid: items of view type 0 fill the whole three-column row,
 * and every other item takes one column.
 */
package com.sysabex.bip.ui.settings;

import androidx.recyclerview.widget.GridLayoutManager;

final class PasscodeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private PasscodeInputActivity activity;
    private int spanCount;

    PasscodeSpanSizeLookup(PasscodeInputActivity passcodeInputActivity) {
        this.activity = passcodeInputActivity;
        // Must equal the grid's span count of 3, so type-0 items fill exactly one row.
        this.spanCount = 3;
    }

    @Override
    public final int getSpanSize(int i) {
        if (PasscodeInputActivity.getPasscodeAdapter(this.activity).getItemViewType(i) == 0) {
            return this.spanCount;
        }
        return 1;
    }
}
