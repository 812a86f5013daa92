package com.sysabex.bip.theme;

import com.sysabex.bip.R;

/** The permissions whose refusal is explained in a dialog, with the explanation shown. */
public enum PermissionRefusedDialogType {
    AUTO_START(R.string.permission_refused_auto_start);

    public final int messageRes;

    PermissionRefusedDialogType(int messageRes) {
        this.messageRes = messageRes;
    }
}
