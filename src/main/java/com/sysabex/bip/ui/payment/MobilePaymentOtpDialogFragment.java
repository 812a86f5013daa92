/*
 * Shows an alert with a number field for a one-time code and hands the typed text, or null, to the
 * opener's callback. newInstance is the way to make it: the consent id goes into the arguments
 * bundle, which the system keeps when it recreates the fragment.
 */
package com.sysabex.bip.ui.payment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sysabex.bip.R;

import common.OtpDialogCallback;

/** Asks the one-time code of a first mobile payment (consent [ARG_CONSENT_ID]); the code goes to [callback]. */
public class MobilePaymentOtpDialogFragment extends DialogFragment {

    public static final String ARG_CONSENT_ID = "consent_id";

    /**
     * A plain field, so it is null in a recreated dialog and the code is then dropped.
     */
    public OtpDialogCallback callback;

    public static MobilePaymentOtpDialogFragment newInstance(String consentId) {
        MobilePaymentOtpDialogFragment fragment = new MobilePaymentOtpDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONSENT_ID, consentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText code = new EditText(requireContext());
        // This brings up a numeric keyboard. The code's length is not limited here.
        code.setInputType(InputType.TYPE_CLASS_NUMBER);
        // An empty OK and cancel both give null. A typed 0123 gives "0123" as text, with its
        // leading zero kept.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.mobile_payment_otp_message)
                .setView(code)
                .setPositiveButton(android.R.string.ok, (d, w) -> answer(code.getText().length() > 0 ? code.getText().toString() : null))
                .setNegativeButton(android.R.string.cancel, (d, w) -> answer(null))
                .create();
    }

    /**
     * A back press or an outside tap never reaches this.
     */
    private void answer(String code) {
        if (callback != null) {
            callback.onResult(code);
        }
    }
}
