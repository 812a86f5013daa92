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
 * A new address (name, full name, country, address, zip code). The header's Save sends it to the payment server
 * (PaymentAddNewAddressActivity_ checks the required fields first); once stored the screen answers RESULT_OK.
 * The state and city rows are shown only for a country that has them; none of the countries offered has.
 */
public class PaymentAddNewAddressActivity extends BaseFragmentActivity implements PaymentPresenter.PaymentView {

    public PaymentPresenter paymentPresenter;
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
    protected TextView rightActionText;
    protected EditText aliasEdit;
    protected EditText fullNameEdit;
    protected EditText addressEdit;
    protected EditText zipCodeEdit;
    protected Spinner countrySpinner;
    protected Spinner stateSpinner;
    protected Spinner citySpinner;
    protected LinearLayout stateLayout;
    protected LinearLayout cityLayout;

    protected void setupViews() {
        titleText.setText(R.string.payment_add_address_title);
        rightActionText.setText(R.string.payment_save);
        rightButton.setVisibility(View.VISIBLE);
        // The first row is the "select" hint: position 0 counts as no country chosen.
        countrySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.payment_countries)));
        stateLayout.setVisibility(View.GONE);
        cityLayout.setVisibility(View.GONE);
    }

    /** The form as an address (its country as the phone country code). */
    protected Address createRequestParams() {
        int countryCode = getResources().getIntArray(R.array.payment_country_codes)[countrySpinner.getSelectedItemPosition()];
        return new Address(null, addressEdit.getText().toString().trim(), aliasEdit.getText().toString().trim(),
                fullNameEdit.getText().toString().trim(), countryCode, null, false, null,
                zipCodeEdit.getText().toString().trim(), false);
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
