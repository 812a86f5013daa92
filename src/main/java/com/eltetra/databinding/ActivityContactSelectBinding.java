/*
 * Holds typed references to the views of a contact-selection layout, so screen code can reach each
 * view directly without looking it up. A subclass passes every view into the protected
 * constructor, which stores each one in a final field, and the subclass also supplies
 * bindViewModel. The references are set once at construction and never reassigned.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The contact-selection layout's views, each under its view id (the base of ActivityContactSelectBindingImpl). */
public abstract class ActivityContactSelectBinding extends ViewDataBinding {
    /**
     * Each field is public and final, so callers read the views directly. A null passed to the
     * constructor stays null, since no check is made here.
     */
    public final View condicator;
    public final ImageView imageView;
    public final AppCompatImageView ivNoFoundUser;
    public final TextView ivSendQr;
    public final ConstraintLayout izinVerilmedi;
    public final RecyclerView rv;
    public final AppCompatEditText searcView;
    public final TextView textView;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final TextView tvIptal;
    public final TextView tvNotFoundUser;
    public final TextView tvSettigs;
    public final View view2;
    public final View view3;
    public final TextView viewSelect;

    /**
     * The constructor is protected, so only subclasses can build this object. Arguments must
     * arrive in the declared order: many share the type TextView, and a swapped pair would still
     * compile but bind the wrong views.
     */
    protected ActivityContactSelectBinding(Object bindingComponent, View root,
            View condicator,
            ImageView imageView,
            AppCompatImageView ivNoFoundUser,
            TextView ivSendQr,
            ConstraintLayout izinVerilmedi,
            RecyclerView rv,
            AppCompatEditText searcView,
            TextView textView,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            TextView textView7,
            TextView textView8,
            TextView textView9,
            TextView tvIptal,
            TextView tvNotFoundUser,
            TextView tvSettigs,
            View view2,
            View view3,
            TextView viewSelect) {
        // The zero tells ViewDataBinding that this binding observes no local fields, so no
        // observable variables are tracked for rebinding.
        super(bindingComponent, root, 0);
        this.condicator = condicator;
        this.imageView = imageView;
        this.ivNoFoundUser = ivNoFoundUser;
        this.ivSendQr = ivSendQr;
        this.izinVerilmedi = izinVerilmedi;
        this.rv = rv;
        this.searcView = searcView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.tvIptal = tvIptal;
        this.tvNotFoundUser = tvNotFoundUser;
        this.tvSettigs = tvSettigs;
        this.view2 = view2;
        this.view3 = view3;
        this.viewSelect = viewSelect;
    }

    /**
     * The subclass decides how a view model is attached to these views; nothing in this class
     * calls this method.
     */
    public abstract void bindViewModel();
}
