/*
 * Holds the phone row's text view, its divider view and the UserPhoneItem bound to it. The item
 * field is set directly by the implementation's setVariable.
 */
package com.eltetra.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import common.UserPhoneItem;

public abstract class RowAlotofUserPhoneBinding extends ViewDataBinding {
    public RowAlotofUserPhoneBinding(Object _bindingComponent, View _root
        , AppCompatTextView phoneText
        , View view
    ) {
        super(_bindingComponent, _root, 0);
        this.phoneText = phoneText;
        this.divider = view;
    }
    public final AppCompatTextView phoneText;
    public final View divider;
    public UserPhoneItem item;

}
