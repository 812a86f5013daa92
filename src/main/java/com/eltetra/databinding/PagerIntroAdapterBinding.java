/*
 * Declares the intro pager page's two text views and the IntroPageItem they display. inflate
 * builds the pager_intro_adapter layout through DataBindingUtil. Subclasses implement setItem to
 * store the item and trigger a rebind.
 */
package com.eltetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import common.IntroPageItem;

public abstract class PagerIntroAdapterBinding extends ViewDataBinding {
    public PagerIntroAdapterBinding(Object _bindingComponent, View _root
        , AppCompatTextView primaryText
        , AppCompatTextView secondaryText
    ) {
        super(_bindingComponent, _root, 0);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;
    public IntroPageItem item;

    public static final int defaultFlags = 0;
    public abstract void setItem(IntroPageItem item);

    public static PagerIntroAdapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The returned binding's type is inferred from this method's return type.
        return DataBindingUtil.inflate(inflater, com.eltetra.R.layout.pager_intro_adapter, root, attachToRoot);
    }
}
