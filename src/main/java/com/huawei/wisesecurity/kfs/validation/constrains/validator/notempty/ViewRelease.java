package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty;

import android.widget.TextView;

/** The app's view release step: a closing screen drops the text (and its tap actions) of a box it showed. */
public final class ViewRelease {
    private ViewRelease() {
    }

    public static void clearText(TextView view) {
        if (view != null) {
            view.setText(null);
        }
    }
}
