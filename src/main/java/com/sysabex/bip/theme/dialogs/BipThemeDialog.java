package com.sysabex.bip.theme.dialogs;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** A dialog of the app's themed kind (the screens keep and dismiss it as one). */
public class BipThemeDialog extends AppCompatDialog {
    public BipThemeDialog(Context context) {
        super(context);
    }
}
