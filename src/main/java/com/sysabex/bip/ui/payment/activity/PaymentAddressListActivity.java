package com.sysabex.bip.ui.payment.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.payment.adapter.AdapterRecyclerViewAddress;
import com.sysabex.entities.Payment.model.Address;
import com.sysabex.entities.Payment.request.GetAddressListRequest;

import java.util.ArrayList;
import java.util.List;

import common.PaymentPresenter;

/**
 * The user's saved addresses, from the payment server, with the default one marked; the header's New opens the
 * new address screen (PaymentAddressListActivity_). showAddNew / showTicker: what the opener asked to show.
 */
public class PaymentAddressListActivity extends BaseFragmentActivity implements PaymentPresenter.PaymentView {

    public PaymentPresenter paymentPresenter;
    protected final Context context = this;
    protected boolean showAddNew;
    protected boolean showTicker;
    protected RecyclerView recyclerView;
    protected View backButton;
    protected View rightButton;
    protected TextView headerTitle;
    protected TextView rightButtonAction;
    protected AdapterRecyclerViewAddress addressAdapter;
    protected final ArrayList<Address> addresses = new ArrayList<>();

    /** Runs before the screen is created: its payment server presenter. */
    protected void setupViews() {
        paymentPresenter = getComponent().paymentPresenter(this, this);
    }

    /** Once the views are bound: the header and the list, then the addresses from the server. */
    protected void setupListeners() {
        headerTitle.setText(R.string.payment_address_list_title);
        rightButtonAction.setText(R.string.payment_new);
        rightButton.setVisibility(View.VISIBLE);
        addressAdapter = new AdapterRecyclerViewAddress(this, addresses, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(addressAdapter);
        paymentPresenter.loadAddresses(new GetAddressListRequest());
    }

    @Override
    public void onAddressesLoaded(List<Address> loaded) {
        addresses.clear();
        addresses.addAll(loaded);
        addressAdapter.notifyDataSetChanged();
    }
}
