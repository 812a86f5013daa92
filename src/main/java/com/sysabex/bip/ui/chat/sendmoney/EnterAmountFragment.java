/*
 * Collects a transfer amount as a whole part and a decimal part in two EditTexts. It keeps them
 * combined, with a comma between, in transferAmountModel. updateAmount builds that string and,
 * only while shouldForwardAmount is true, hands the model to the hosting SendMoneyActivity.
 * onCreateView can pre-fill both fields from an "Amount" argument, and resetAmount clears them.
 */
package com.sysabex.bip.ui.chat.sendmoney;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.StringTemplates;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.entities.SendMoney.RequestModel.initTransfer.TransferAmountModel;

public class EnterAmountFragment extends BipFragment {
    public EditText amountEditText;
    public EditText decimalEditText;
    public final TransferAmountModel transferAmountModel = new TransferAmountModel();
    /**
     * Starts false, so amounts set while the view is being built stay local until
     * resetAmount(true) turns forwarding on.
     */
    public boolean shouldForwardAmount = false;
    public String amount;
    public String decimal;
    public View view;

    /**
     * An empty whole part becomes "0", and the comma is added only when a decimal part exists:
     * ("", "5") gives "0,5", ("12", "") gives "12", ("12", "50") gives "12,50". Both arguments
     * must be non-null.
     */
    public final void updateAmount(String amount, String decimal) {
        if (amount.equals("")) {
            amount = "0";
        }
        String fullAmount = !decimal.equals("") ? StringTemplates.concat(amount, ",", decimal) : amount;
        this.transferAmountModel.setAmount(fullAmount);
        if (this.shouldForwardAmount) {
            ((SendMoneyActivity) getActivity()).onTransferAmountChanged(this.transferAmountModel);
        }
    }

    public final void resetAmount(boolean shouldForwardAmount) {
        // The flag is stored before the null check, so it takes effect even when called before the
        // views exist; the fields are cleared only once they do.
        this.shouldForwardAmount = shouldForwardAmount;
        EditText editText = this.amountEditText;
        if (editText == null || this.decimalEditText == null) {
            return;
        }
        editText.getText().clear();
        this.decimalEditText.getText().clear();
        this.amountEditText.requestFocus();
        // Pushes "0" into the model, and to the activity when forwarding is on.
        updateAmount("", "");
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enter_amount, container, false);
        this.view = rootView;
        // "12,50" splits into amount "12" and decimal "50". "12" has no comma, so decimal keeps
        // its earlier value, and an empty one becomes "0".
        if (getArguments() != null && !TextUtils.isEmpty(this.amount = getArguments().getString("Amount"))) {
            if (this.amount.contains(",")) {
                this.decimal = this.amount.split(",")[1];
                this.amount = this.amount.split(",")[0];
            }
            if (TextUtils.isEmpty(this.decimal)) {
                this.decimal = "0";
            }
        }
        this.transferAmountModel.setCurrency(getString(R.string.currency_tl));
        // The currency label and the fixed id 949 are set here, before any amount is set.
        this.transferAmountModel.setCurrencyId(949);
        EditText editText = (EditText) this.view.findViewById(R.id.enterAmountText);
        this.amountEditText = editText;
        // The text is set before the watcher is added, so this pre-fill does not reach the
        // watcher; the model is updated directly instead.
        if (!TextUtils.isEmpty(this.amount)) {
            this.amountEditText.setText(this.amount);
            updateAmount(this.amount, "");
        }
        this.amountEditText.setCursorVisible(true);
        this.amountEditText.addTextChangedListener(new AmountTextWatcher(this, 0));
        EditText editText2 = (EditText) this.view.findViewById(R.id.enterAmountDecimalText);
        this.decimalEditText = editText2;
        editText2.setCursorVisible(true);
        if (!TextUtils.isEmpty(this.decimal)) {
            this.decimalEditText.setText(this.decimal);
            // Uses the trimmed whole-part text with the decimal, so "12" and "0" give "12,0".
            updateAmount(this.amountEditText.getText().toString().trim(), this.decimal);
        }
        this.decimalEditText.addTextChangedListener(new AmountTextWatcher(this, 1));
        return this.view;
    }
}
