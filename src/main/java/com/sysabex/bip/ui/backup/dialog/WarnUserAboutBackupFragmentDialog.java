package com.sysabex.bip.ui.backup.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.sysabex.bip.R;

/** Tells the user that without a backup the messages are lost with the phone. */
public class WarnUserAboutBackupFragmentDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.backup_warn_user_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
