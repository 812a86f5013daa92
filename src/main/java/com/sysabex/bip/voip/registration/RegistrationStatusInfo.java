package com.sysabex.bip.voip.registration;

import com.sysabex.bip.theme.dialogs.BipDialogType;

/** What the user is told about a SIP account's state: the dialog's kind and its text. */
public final class RegistrationStatusInfo {
    public final BipDialogType dialogType;
    public final String message;

    public RegistrationStatusInfo(BipDialogType dialogType, String message) {
        this.dialogType = dialogType;
        this.message = message;
    }
}
