package com.sysabex.bip.ui.adapters;

import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

/** A phone row of the contact info screen: the number and its three actions (phone call, and message and app call in the messenger). */
public final class PhoneInfoViewHolder extends BipThemeRecyclerViewHolder {
    public final TextView phoneNumberView;
    public final View phoneActionView;
    public final View firstTimsActionView;
    public final View secondTimsActionView;
    public final boolean hideActions;

    public PhoneInfoViewHolder(View itemView, boolean hideActions) {
        super(itemView);
        this.hideActions = hideActions;
        phoneNumberView = itemView.findViewById(R.id.tv_phone_list_item_number);
        phoneActionView = itemView.findViewById(R.id.iv_phone_list_item_phone);
        firstTimsActionView = itemView.findViewById(R.id.iv_phone_list_item_first_tims);
        secondTimsActionView = itemView.findViewById(R.id.iv_phone_list_item_second_tims);
    }
}
