package com.sysabex.bip.theme.dialogs.alert;

import android.app.AlertDialog;
import android.content.Context;

/** The app's themed alert dialog. */
public class BipAlertDialog extends AlertDialog {
    public BipAlertDialog(Context context) {
        super(context);
    }
}
