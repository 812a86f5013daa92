package com.sysabex.bip.voip.dialpad;

import android.text.Editable;
import android.text.TextWatcher;

import com.sysabex.biputil.ViewUtils;

/** Follows the dialpad's number field: the erase button shows only while there is a number to erase. */
public class DialpadTextWatcher implements TextWatcher {
    private final DialpadFragment fragment;

    public DialpadTextWatcher(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.eraseButton != null) {
            ViewUtils.setVisible(s.length() > 0, fragment.eraseButton);
        }
    }
}
