/*
 * Declares the phone-validation layout's views that callers use, plus the phone number shown in
 * the description. Subclasses pass the views in through the constructor and implement
 * setPhoneNumber and clear. The two getters expose the background and edit icon under their layout
 * names.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.galrator.customviews.CVPinLayout;

public abstract class FragmentValidatePhoneNumberBinding extends ViewDataBinding {
    public FragmentValidatePhoneNumberBinding(Object _bindingComponent, View _root
        , ImageView background
        , AppCompatImageView ivEditPhone
        , AppCompatTextView phoneDescription
        , CVPinLayout pinLayout
    ) {
        // Zero observable fields are registered with the base class, so no data source triggers a
        // rebind by itself.
        super(_bindingComponent, _root, 0);
        this.backgroundImage = background;
        this.editPhoneIcon = ivEditPhone;
        this.phoneDescription = phoneDescription;
        this.pinLayout = pinLayout;
    }
    /**
     * Written by setPhoneNumber and read when bindings run, so unlike the view fields it can
     * change after construction.
     */
    public String phoneNumber;
    public final ImageView backgroundImage;
    public final AppCompatImageView editPhoneIcon;
    public final CVPinLayout pinLayout;
    public final AppCompatTextView phoneDescription;
    public abstract void clear();
    public abstract void setPhoneNumber(String phoneNumber);

    // The views under the names the code page reads them by.
    public ImageView getBackground() {
        return backgroundImage;
    }

    public AppCompatImageView getIvEditPhone() {
        return editPhoneIcon;
    }
}
