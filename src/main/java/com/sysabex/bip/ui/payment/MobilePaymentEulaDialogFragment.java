/*
 * Shows an alert asking to accept the mobile payment agreement. Accept reports false and cancel
 * reports true to the opener's callback.
 */
package com.sysabex.bip.ui.payment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sysabex.bip.R;

import common.EulaDialogCallback;

/** Asks to sign the mobile payment agreement for a payment consent; the answer goes to [callback]. */
public class MobilePaymentEulaDialogFragment extends DialogFragment {

    /**
     * This is not kept in the arguments. After the system recreates the dialog it is null until
     * the opener sets it again.
     */
    public EulaDialogCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.mobile_payment_eula_not_sign)
                .setPositiveButton(R.string.mobile_payment_eula_accept, (d, w) -> answer(false))
                .setNegativeButton(android.R.string.cancel, (d, w) -> answer(true))
                .create();
    }

    /**
     * A back press or an outside tap closes the dialog without reaching this, so the callback
     * hears nothing then.
     */
    private void answer(boolean cancelled) {
        if (callback != null) {
            callback.onResult(cancelled);
        }
    }
}
