/*
 * Shows an alert with a turn-on button and a cancel button, and reports which one was pressed to
 * the callback the opener sets.
 */
package com.sysabex.bip.ui.payment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sysabex.bip.R;

import common.MobilePaymentSettingsCallback;

/** Asks to turn mobile payment on for a payment consent; the answer goes to [callback]. */
public class MobilePaymentDialogFragment extends DialogFragment {

    /**
     * This is a plain field, not an argument, so it is null in a dialog the system recreates, and
     * answers are then dropped.
     */
    public MobilePaymentSettingsCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.mobile_payment_settings_off)
                .setPositiveButton(R.string.mobile_payment_turn_on, (d, w) -> answer(false))
                .setNegativeButton(android.R.string.cancel, (d, w) -> answer(true))
                .create();
    }

    /**
     * Turn-on passes false and cancel passes true. Closing the dialog another way calls neither.
     */
    private void answer(boolean cancelled) {
        if (callback != null) {
            callback.onResult(cancelled);
        }
    }
}
