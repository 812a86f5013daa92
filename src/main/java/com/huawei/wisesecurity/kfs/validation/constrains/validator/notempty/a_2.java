package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty;

import android.widget.TextView;

/** Obfuscated name of the app's view release step: a closing screen drops the text (and its tap actions) of a box it showed. */
public final class a_2 {
    private a_2() {
    }

    public static void c(TextView view) {
        if (view != null) {
            view.setText(null);
        }
    }
}
