package com.sysabex.bip.ui.payment.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.payment.adapter.AdapterRecyclerViewCreditCard;
import com.sysabex.entities.Payment.model.CreditCard;
import com.sysabex.entities.Payment.request.GetCardsRequest;

import java.util.List;

import common.PaymentPresenter;

/**
 * The user's saved cards, from the payment server (a long press offers delete, the box makes a card the
 * default); the header's New opens the new card screen
 * (PaymentCreditCardListActivity_). extraFlag: opened from the payment settings.
 */
public class PaymentCreditCardListActivity extends BaseFragmentActivity implements PaymentPresenter.PaymentView {

    public PaymentPresenter paymentPresenter;
    protected final Context context = this;
    protected boolean extraFlag;
    protected RecyclerView recyclerView;
    protected View backButton;
    protected View rightButton;
    protected TextView titleView;
    protected TextView rightButtonAction;
    protected final java.util.ArrayList<CreditCard> cards = new java.util.ArrayList<>();

    /** The screen's payment server presenter (before the layout is set). */
    protected void afterInject() {
        paymentPresenter = getComponent().paymentPresenter(this, this);
    }

    protected void setupViews() {
        titleView.setText(R.string.payment_card_list_title);
        rightButtonAction.setText(R.string.payment_new);
        rightButton.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AdapterRecyclerViewCreditCard(this, cards, true));
        paymentPresenter.loadCards(new GetCardsRequest());
    }

    @Override
    public void onCardsLoaded(List<CreditCard> loaded) {
        cards.clear();
        cards.addAll(loaded);
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
