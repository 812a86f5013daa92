/*
 * Shows payment addresses, one row per entry in the list handed to the constructor. The context
 * must be a BaseFragmentActivity whose component is an AppComponent, because the constructor takes
 * the PaymentManager from it. It also registers the adapter there for address events and results.
 * With selectable false, each row is a clickable item. With selectable true, rows show a
 * default-address radio and get a long-press handler. Addresses in selectedAddresses show a back
 * view with cancel, accept and edit buttons in place of the front view.
 */
package com.sysabex.bip.ui.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.entities.Payment.model.Address;

import java.util.ArrayList;

import o.AddressActionClickListener;
import o.AddressEventListener;
import o.AddressResultListener;
import o.AppComponent;
import o.BipTheme;
import o.DimensionUtils;
import o.PaymentItemClickListener;
import o.PaymentItemLongClickListener;
import o.PaymentManager;
import o.ThemeHelper;

public class AdapterRecyclerViewAddress
        extends BipThemeRecyclerViewAdapter
        implements AddressEventListener, AddressResultListener {
    public final Context context;
    public final boolean selectable;
    /**
     * The caller's list itself, not a copy, so the row count and the bound data follow it.
     */
    public final ArrayList<Address> addresses;
    /**
     * Addresses whose row shows the back view. It starts empty, and membership is tested with
     * contains, so it depends on Address.equals.
     */
    public final ArrayList<Address> selectedAddresses;
    public PaymentManager state;

    public AdapterRecyclerViewAddress(Context context, ArrayList<Address> items, boolean selectable) {
        super(ThemeManager.getInstance());
        this.context = context;
        addresses = items;
        this.selectable = selectable;
        selectedAddresses = new ArrayList<>();
        // A context that is not a BaseFragmentActivity, or a component that is not an
        // AppComponent, fails here with a ClassCastException.
        state = ((AppComponent) ((BaseFragmentActivity) context).getComponent()).paymentManager();
        state.addressEvents.register(this);
        state.addressResultEvents.register(this);
    }

    @Override
    public final int getItemCount() {
        return addresses.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.payment_address_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public final void onBindThemedViewHolder(BipTheme theme, BipThemeRecyclerViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so it is always this ViewHolder.
        ViewHolder h = (ViewHolder) holder;
        Address address = addresses.get(position);

        // Invisible rather than gone, so non-selectable rows keep the radio's space.
        DimensionUtils.setVisibleOrInvisible(selectable, h.defaultRadio);
        if (!selectable) {
            h.containerView.setClickable(true);
            h.containerView.setBackgroundResource(R.drawable.default_button_selector_gray);
            h.containerView.setOnClickListener(new PaymentItemClickListener(address, 21));
        } else {
            h.containerView.setOnLongClickListener(new PaymentItemLongClickListener(address, position, 0));
        }

        h.aliasView.setText(address.getAlias());
        h. addressView.setText(address.getAddress());

        // Both states are set because holders are reused; otherwise a recycled row would keep the
        // previous address's check.
        if (address.isDefault()) {
            h.defaultRadio.setChecked(true);
        } else {
            h.defaultRadio.setChecked(false);
        }
        h.defaultRadio.setOnClickListener(new AddressActionClickListener(this, address, 0));

        // Selected addresses show the action buttons on the back view
        if (selectedAddresses.contains(address)) {
            DimensionUtils.setVisibleOrGone(true, h.backView);
            DimensionUtils.setVisibleOrInvisible(false, h.frontView);

            // The action buttons get listeners only while the row is selected, and each listener
            // receives this adapter and the row's address.
            h.cancelButton.setOnClickListener(new AddressActionClickListener(this, address, 1));
            h.acceptButton.setOnClickListener(new AddressActionClickListener(this, address, 2));
            h.editButton.setOnClickListener(new AddressActionClickListener(this, address, 3));
        } else {
            DimensionUtils.setVisibleOrGone(true, h.frontView);
            DimensionUtils.setVisibleOrInvisible(false, h.backView);
        }
    }

    /**
     * The adapter does nothing when a payment request starts or completes.
     */
    @Override
    public final void onRequestCompleted() {

    }

    @Override
    public final void onRequestStarted() {

    }

    public static class ViewHolder extends BipThemeRecyclerViewHolder {
        public final RelativeLayout containerView;
        public final TextView aliasView;
        public final TextView addressView;
        public final AppCompatRadioButton defaultRadio;
        public final Button cancelButton;
        public final Button acceptButton;
        public final Button editButton;
        public final RelativeLayout frontView;
        public final RelativeLayout backView;
        public final View dividerView;

        /**
         * Each view is looked up once per holder and then reused on every bind.
         */
        public ViewHolder(View v) {
            super(v);
            containerView = v.findViewById(R.id.address_container);
            aliasView = v.findViewById(R.id.address_name);
            addressView = v.findViewById(R.id.address_value);
            defaultRadio = v.findViewById(R.id.radio_default);
            cancelButton = v.findViewById(R.id.btn_cancel);
            acceptButton = v.findViewById(R.id.btn_accept);
            editButton = v.findViewById(R.id.btn_edit);
            frontView = v.findViewById(R.id.front_view);
            backView = v.findViewById(R.id.back_view);
            dividerView = v.findViewById(R.id.address_recycles_divider);
        }

        /**
         * Text colors, the divider background, the radio tint and the button text colors all come
         * from the given theme's attributes.
         */
        @Override
        public final void applyTheme(BipTheme theme) {
            ThemeHelper.setTextColor(theme, aliasView, R.attr.themeTextPrimaryColor);
            ThemeHelper.setTextColor(theme, addressView, R.attr.themeTextSecondaryColor);
            ThemeHelper.setBackgroundColor(theme, dividerView, R.attr.themeDividerColor);
            ThemeHelper.applyButtonTint(theme, defaultRadio);
            ThemeHelper.setTextColors(theme, R.attr.themeTextPrimaryColor, cancelButton, acceptButton, editButton);
        }
    }

}
