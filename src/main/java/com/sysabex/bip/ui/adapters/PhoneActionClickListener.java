package com.sysabex.bip.ui.adapters;

import android.view.View;

import com.sysabex.entities.Sql.UserEntity;

/** A tap on one of a phone row's actions: hands the row's number and the action (0 phone call, 1 app call, 2 message) on. */
public final class PhoneActionClickListener implements View.OnClickListener {
    private final PhoneInfoViewHolder holder;
    private final com.facebook.react.views.imagehelper.b handler;
    private final UserEntity phoneItem;
    private final int action;

    public PhoneActionClickListener(PhoneInfoViewHolder holder, com.facebook.react.views.imagehelper.b handler,
                                    UserEntity phoneItem, int action) {
        this.holder = holder;
        this.handler = handler;
        this.phoneItem = phoneItem;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (handler != null) handler.onAction(phoneItem, action);
    }
}
