/*
 * Abstract binding for a SIM-check Wi-Fi screen that holds the next button, root layout,
 * description, open-Wi-Fi text and title as final fields. It registers no observed fields with
 * ViewDataBinding, and subclasses implement onBindingReady.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSimCheckWifiBinding extends ViewDataBinding {
    public FragmentSimCheckWifiBinding(Object _bindingComponent, View _root
            , AppCompatButton nextButton
            , ConstraintLayout container
            , TextView description
            , TextView openWifi
            , TextView title) {
                            // 0 is the count of observed local fields.
                            super(_bindingComponent, _root, 0) ;
        this.nextButton = nextButton;
        this.container = container;
        this.description = description;
        this.openWifi = openWifi;
        this.title = title; 
    }
    public abstract void onBindingReady();
 
    public final AppCompatButton nextButton;
    public final ConstraintLayout container;
    public final TextView description;
    public final TextView openWifi;
    public final TextView title;
    
}
