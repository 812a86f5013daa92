/*
 * Abstract binding for a screen that shows a code, holding seven final view references: two
 * images, four text views and the root layout. Zero observed fields are registered with
 * ViewDataBinding, so no field observation is set up here, and onBindingReady is left to
 * subclasses.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentQrShowBinding extends ViewDataBinding {
    public FragmentQrShowBinding(Object _bindingComponent, View _root
            , ImageView barcodeImage
            , TextView codeRenewAt
            , TextView codeText
            , ConstraintLayout container
            , TextView description
            , TextView header
            , ImageView qrBarcodeImage) {
                            super(_bindingComponent, _root, 0) ;
        this.barcodeImage = barcodeImage;
        this.codeRenewAt = codeRenewAt;
        this.codeText = codeText;
        this.container = container;
        this.description = description;
        this.header = header;
        this.qrBarcodeImage = qrBarcodeImage; 
    }
    public abstract void onBindingReady();
 
    public final ImageView barcodeImage;
    public final TextView codeRenewAt;
    public final TextView codeText;
    public final ConstraintLayout container;
    public final TextView description;
    public final TextView header;
    public final ImageView qrBarcodeImage;
    
}
