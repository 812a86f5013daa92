package com.sysabex.bip.ui;

import com.sysabex.biputil.ViewUtils;

import io.reactivex.functions.Action;

/** collectTimsUsers is done (case 1): the list it hid shows again. */
public final class errorState implements Action {
    private final TimsUserPickerActivity picker;

    public errorState(TimsUserPickerActivity picker, int selector) {
        this.picker = picker;
    }

    @Override
    public void run() {
        ViewUtils.setVisible(true, picker.userListView);
    }
}
