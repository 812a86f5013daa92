/*
 * Holds the contact row's name, phone and shortcut text views, its divider and the UserContactItem
 * bound to it. The constructor stores the views under field names that differ from its parameter
 * names; for example, shortCut becomes shortcutText.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import common.UserContactItem;

public abstract class RowUserContactBinding extends ViewDataBinding {
    public RowUserContactBinding(Object _bindingComponent, View _root
        , TextView userName
        , TextView userPhone
        , TextView shortCut
        , View view
    ) {
        super(_bindingComponent, _root, 0);
        this.titleText = userName;
        this.phoneNumberText = userPhone;
        this.shortcutText = shortCut;
        this.divider = view;
    }
    public final TextView titleText;
    public final TextView phoneNumberText;
    public final TextView shortcutText;
    public final View divider;
    public UserContactItem item;

}
