/*
 * Fills the checkout from the payment server. Once the views are bound, cards and addresses are
 * requested, and each answer refills its list, picks again if the old selection is gone, and
 * redraws its section. A selection survives a reload when the new list still contains it;
 * otherwise the default entry is taken, then the first one. Picks made on the list screens come
 * back through onAddressResult and onCardResult, and each replaces one selection and redraws. The
 * row clicks open the add screen or the list screen, depending on whether anything is loaded yet.
 */
package com.sysabex.bip.ui.payment.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.entities.Payment.model.Address;
import com.sysabex.entities.Payment.model.CreditCard;
import com.sysabex.entities.Payment.request.GetAddressListRequest;
import com.sysabex.entities.Payment.request.GetCardsRequest;

import java.util.ArrayList;
import java.util.List;

import common.CardUtils;
import common.PaymentPresenter;
import common.RecentListView;

/**
 * The checkout of a payment asked for in a chat: the order (extraLs, extraDoc, extraGls, extraLsC, handed over under
 * hidden keys: see PaymentMainActivity_), the card to pay with and the shipping and billing addresses, from the
 * user's saved ones on the payment server (the default ones first). A card or address row opens the saved list to
 * pick from, or the add screen while nothing is saved; the e-bill box asks for the mail address.
 */
public class PaymentMainActivity extends BaseFragmentActivity implements PaymentPresenter.PaymentView {

    /**
     * Must be set by setupPresenter before bindListeners runs, because bindListeners uses it to
     * request both lists.
     */
    public PaymentPresenter paymentPresenter;
    protected final Context context = this;
    protected String extraLs;
    protected String extraDoc;
    protected String extraGls;
    protected String extraLsC;
    /**
     * Hold the last loaded lists; the click handlers check whether they are empty to choose the
     * next screen.
     */
    protected final ArrayList<CreditCard> cards = new ArrayList<>();
    protected final ArrayList<Address> addresses = new ArrayList<>();
    /**
     * Null while nothing is loaded or the list is empty; showCard and showAddresses use these to
     * switch between the filled row and the add prompt.
     */
    protected CreditCard selectedCard;
    protected Address shippingAddress;
    protected Address billingAddress;

    protected RecentListView productsList;
    protected View paymentMethodContainer;
    protected View paymentExistContainer;
    protected View addressContainer;
    protected View addressAddedContainer;
    protected View ebillContainer;
    protected View billSwitchLeft;
    protected View billSwitchRight;
    protected View billAddressHeaderContainer;
    protected View billAddressContainer;
    protected View billingAddressWrapper;
    protected View shippingAddressWrapper;
    protected View paymentCheckboxWrapper;
    protected TextView totalAmountValue;
    protected TextView commissionValue;
    protected TextView amountValue;
    protected TextView addCreditCard;
    protected TextView sysabexPay;
    protected TextView cardPayLabel;
    protected TextView cardNumber;
    protected TextView addAddress;
    protected TextView addressHeader;
    protected TextView addressValue;
    protected TextView billAddressHeader;
    protected TextView billAddressValue;
    protected ImageView imgCard;
    protected AppCompatCheckBox cbBill;
    protected EditText emailAddress;
    protected NestedScrollView nestedScrollview;
    protected LinearLayout totalAmountLayout;
    protected LinearLayout commissionLayout;

    /** The screen's payment server presenter (before the screen is created). */
    protected void setupPresenter() {
        paymentPresenter = getComponent().paymentPresenter(this, this);
    }

    /** Once the views are bound: the billing address follows the shipping one until the box is cleared. */
    protected void bindListeners() {
        // The box is checked first, then the visibility is applied directly, so the billing
        // wrapper starts hidden.
        cbBill.setChecked(true);
        onBillCheckChanged();
        emailAddress.setVisibility(View.GONE);
        // Each answer handler touches only its own list and section, so neither depends on the
        // other answer having arrived.
        paymentPresenter.loadCards(new GetCardsRequest());
        paymentPresenter.loadAddresses(new GetAddressListRequest());
    }

    protected void onPaymentMethodClick() {
        // With no card loaded, the add screen (code 45) opens instead of an empty list (code 44).
        if (cards.isEmpty()) {
            PaymentAddNewCardActivity_.newBuilder(this).start(45);
        } else {
            PaymentCreditCardListActivity_.newIntentBuilder(this).start(44);
        }
    }

    protected void onAddressClick() {
        // The same choice for addresses: the add screen is 46 and the list is 43.
        if (addresses.isEmpty()) {
            PaymentAddNewAddressActivity_.newBuilder(this).start(46);
        } else {
            PaymentAddressListActivity_.newBuilder(this).start(43);
        }
    }

    protected void onBillCheckChanged() {
        billingAddressWrapper.setVisibility(cbBill.isChecked() ? View.GONE : View.VISIBLE);
    }

    protected void onEbillClick() {
        emailAddress.setVisibility(emailAddress.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** An address picked from the list (billing: for the bill, else for shipping). */
    protected void onAddressResult(int resultCode, Address address, boolean billing) {
        // A cancelled pick or a missing address changes nothing.
        if (resultCode != RESULT_OK || address == null) return;
        if (billing) {
            billingAddress = address;
        } else {
            shippingAddress = address;
        }
        showAddresses();
    }

    /** A card picked from the list. */
    protected void onCardResult(int resultCode, CreditCard card) {
        if (resultCode != RESULT_OK || card == null) return;
        selectedCard = card;
        showCard();
    }

    @Override
    public void onCardsLoaded(List<CreditCard> loaded) {
        cards.clear();
        cards.addAll(loaded);
        // Keeps the user's pick when the reloaded list still contains it, by the card's equality;
        // for example, a pick that was deleted falls back to the default card.
        if (selectedCard == null || !cards.contains(selectedCard)) selectedCard = firstDefault(cards);
        showCard();
    }

    @Override
    public void onAddressesLoaded(List<Address> loaded) {
        addresses.clear();
        addresses.addAll(loaded);
        // The default address wins, else the first, else null; for example, [A, B(default), C]
        // gives B and [A, C] gives A.
        Address fallback = addresses.isEmpty() ? null : addresses.get(0);
        for (Address address : addresses) {
            if (address.isDefault()) {
                fallback = address;
                break;
            }
        }
        // Shipping and billing are picked again independently, so a billing address still in the
        // list keeps its place even when shipping falls back.
        if (shippingAddress == null || !addresses.contains(shippingAddress)) shippingAddress = fallback;
        if (billingAddress == null || !addresses.contains(billingAddress)) billingAddress = fallback;
        showAddresses();
    }

    /**
     * The same rule as the address fallback: the first default card, else the first card, and null
     * for an empty list.
     */
    private static CreditCard firstDefault(List<CreditCard> list) {
        for (CreditCard card : list) if (card.isDefault()) return card;
        return list.isEmpty() ? null : list.get(0);
    }

    private void showCard() {
        boolean has = selectedCard != null;
        paymentExistContainer.setVisibility(has ? View.VISIBLE : View.GONE);
        addCreditCard.setVisibility(has ? View.GONE : View.VISIBLE);
        // When there is no card there is nothing to fill, and only the add prompt shows.
        if (!has) return;
        cardNumber.setText(selectedCard.getMaskedCardNo());
        imgCard.setImageResource(CardUtils.getCardTypeIcon(selectedCard.getMaskedCardNo()));
    }

    private void showAddresses() {
        boolean has = shippingAddress != null;
        addressAddedContainer.setVisibility(has ? View.VISIBLE : View.GONE);
        addAddress.setVisibility(has ? View.GONE : View.VISIBLE);
        if (has) {
            addressHeader.setText(shippingAddress.getAlias());
            addressValue.setText(shippingAddress.getAddress());
        }
        // The billing texts are written only when an address is set; with null they keep their
        // previous text, and the checkbox decides whether their wrapper is visible.
        if (billingAddress != null) {
            billAddressHeader.setText(billingAddress.getAlias());
            billAddressValue.setText(billingAddress.getAddress());
        }
    }
}
