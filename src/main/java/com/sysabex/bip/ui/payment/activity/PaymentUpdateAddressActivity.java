/*
 * Prefills the address form from the handed-over address, then builds the changed address from the
 * form for the save. The country spinner's rows and the country code array are matched by position
 * in both directions. setupViews selects the row whose code equals the address's code, and
 * buildAddress reads the code at the selected row. The presenter's callbacks close the screen with
 * RESULT_OK on success or show a long toast on failure.
 */
package com.sysabex.bip.ui.payment.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.entities.Payment.model.Address;

import common.PaymentPresenter;

/**
 * A saved address changed in the address form: the address the opener hands over (PaymentUpdateAddressActivity_
 * reads it under a hidden key) fills the form, the header's Save sends it back to the payment server, and once
 * stored the screen answers RESULT_OK.
 */
public class PaymentUpdateAddressActivity extends BaseFragmentActivity implements PaymentPresenter.PaymentView {

    public PaymentPresenter paymentPresenter;
    protected Address address;
    protected View backButton;
    protected View rightButton;
    protected TextView aliasText;
    protected TextView fullNameText;
    protected TextView countryText;
    protected TextView stateText;
    protected TextView cityText;
    protected TextView addressText;
    protected TextView zipCodeText;
    protected TextView titleText;
    protected TextView rightButtonAction;
    protected EditText aliasField;
    protected EditText fullNameField;
    protected EditText addressField;
    protected EditText zipCodeField;
    protected Spinner countrySpinner;
    protected Spinner stateSpinner;
    protected Spinner citySpinner;
    protected LinearLayout stateLayout;
    protected LinearLayout cityLayout;

    protected void setupViews() {
        titleText.setText(R.string.payment_edit_address_title);
        rightButtonAction.setText(R.string.payment_save);
        rightButton.setVisibility(View.VISIBLE);
        countrySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.payment_countries)));
        stateLayout.setVisibility(View.GONE);
        cityLayout.setVisibility(View.GONE);
        // Without an address the form stays empty and the spinner stays on its first row.
        if (address == null) return;
        aliasField.setText(address.getAlias());
        fullNameField.setText(address.getFullName());
        addressField.setText(address.getAddress());
        zipCodeField.setText(address.getZipCode());
        int[] codes = getResources().getIntArray(R.array.payment_country_codes);
        // The loop starts at 1, so codes[0] is never matched. It has no break, so with repeated
        // codes the last match is selected, and with no match the selection stays where it was.
        for (int i = 1; i < codes.length; i++) {
            if (codes[i] == address.getCountryCode()) countrySpinner.setSelection(i);
        }
    }

    /** The form as the changed address (same id and default mark as the one handed over). */
    protected Address buildAddress() {
        // The selected position indexes the code array, so both arrays must keep the same length
        // and order; for example, row 3 reads codes[3].
        int countryCode = getResources().getIntArray(R.array.payment_country_codes)[countrySpinner.getSelectedItemPosition()];
        // The id and default mark come from the handed-over address, or null and false without
        // one; the other unset fields go as null.
        return new Address(address == null ? null : address.getAddressId(), addressField.getText().toString().trim(),
                aliasField.getText().toString().trim(), fullNameField.getText().toString().trim(), countryCode, null,
                address != null && address.isDefault(), null, zipCodeField.getText().toString().trim(), true);
    }

    protected void showMessage(String message, boolean longDuration) {
        Toast.makeText(this, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddressSaved() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPaymentError() {
        showMessage(getString(R.string.payment_request_failed), true);
    }
}
