/*
 * Abstract binding for the QR scanning screen that keeps final references to the barcode scanner
 * view, its root layout, the gallery button and the toolbar. Passing 0 to ViewDataBinding means no
 * observed fields are tracked, and subclasses must implement onBindingReady.
 */
package com.eltetra.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.galrator.customviews.CVToolbar;

public abstract class FragmentQrScanBinding extends ViewDataBinding {
    public FragmentQrScanBinding(Object _bindingComponent, View _root
            , DecoratedBarcodeView barcodeScanner
            , ConstraintLayout container
            , AppCompatButton pickFromGalleryButton
            , CVToolbar toolbar) {
                            super(_bindingComponent, _root, 0) ;
        this.barcodeScanner = barcodeScanner;
        this.container = container;
        this.pickFromGalleryButton = pickFromGalleryButton;
        this.toolbar = toolbar; 
    }
    public abstract void onBindingReady();
 
    public final DecoratedBarcodeView barcodeScanner;
    public final ConstraintLayout container;
    public final AppCompatButton pickFromGalleryButton;
    public final CVToolbar toolbar;
    
}
