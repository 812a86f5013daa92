package com.sysabex.bip.ui.dialogs;

import android.view.View;

/** The call-type sheet's taps: 0 voice call, 1 video call, 2 the sheet's own background (does nothing). */
final class CallOptionClickListener implements View.OnClickListener {
    private final CallTypeActionSheetFragment sheet;
    private final int option;

    CallOptionClickListener(CallTypeActionSheetFragment sheet, int option) {
        this.sheet = sheet;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        if (option == 0) {
            CallTypeActionSheetFragment.startVoiceCall(sheet);
        } else if (option == 1) {
            CallTypeActionSheetFragment.startVideoCall(sheet);
        }
    }
}
