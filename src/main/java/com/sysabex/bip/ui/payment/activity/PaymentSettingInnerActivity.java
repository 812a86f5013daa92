package com.sysabex.bip.ui.payment.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.entities.Payment.model.Address;
import com.sysabex.entities.Payment.model.CreditCard;
import com.sysabex.entities.Payment.request.GetAddressListRequest;
import com.sysabex.entities.Payment.request.GetCardsRequest;

import java.util.ArrayList;
import java.util.List;

import common.PaymentPresenter;

/**
 * The payment settings (More -> Mobile payment): the user's saved cards and addresses, loaded from the payment
 * server; a row opens the list, or the add screen while nothing is saved (see PaymentSettingInnerActivity_).
 */
public class PaymentSettingInnerActivity extends BaseFragmentActivity implements PaymentPresenter.PaymentView {

    public PaymentPresenter paymentPresenter;
    public ArrayList<CreditCard> savedCards;
    public ArrayList<Address> savedAddresses;
    /** The screen, as the rows start the next screens from it. */
    protected final Context activityContext = this;

    protected View headerBackButton;
    protected View headerRightButton;
    protected View activeSubsWrapper;
    protected View mobilePaymentWrapper;
    protected TextView headerTitle;
    protected TextView rightButtonAction;
    protected TextView addCreditCard;
    protected TextView addAddress;
    protected View settingsPaymentCards;
    protected View settingsPaymentAddress;
    protected LinearLayout settingsActiveSubs;
    protected SwitchCompat mobilePaymentSwitch;

    /** Titles the header, lets its back button close the screen, and asks the server for the cards and addresses. */
    protected void setupViews() {
        headerTitle.setText(R.string.payment_settings_title);
        headerBackButton.setOnClickListener(v -> finish());
        paymentPresenter.getCards(new GetCardsRequest());
        paymentPresenter.getAddressList(new GetAddressListRequest());
    }

    @Override
    public void onCardsLoaded(List<CreditCard> cards) {
        savedCards.clear();
        savedCards.addAll(cards);
        addCreditCard.setText(cards.isEmpty() ? getString(R.string.payment_add_card)
                : getString(R.string.payment_cards_saved, cards.size()));
    }

    @Override
    public void onAddressesLoaded(List<Address> addresses) {
        savedAddresses.clear();
        savedAddresses.addAll(addresses);
        addAddress.setText(addresses.isEmpty() ? getString(R.string.payment_add_address)
                : getString(R.string.payment_cards_saved, addresses.size()));
    }
}
