/*
 * Abstract binding for a SIM-check screen that holds the next button, root layout, description and
 * title as final fields. It registers zero observed fields and leaves onBindingReady to
 * subclasses.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSimCheckDifferentMsisdnBinding extends ViewDataBinding {
    public FragmentSimCheckDifferentMsisdnBinding(Object _bindingComponent, View _root
            , AppCompatButton nextButton
            , ConstraintLayout container
            , TextView description
            , TextView title) {
                            // With 0 observed fields, a subclass's onFieldChange has no field to
                            // handle.
                            super(_bindingComponent, _root, 0) ;
        this.nextButton = nextButton;
        this.container = container;
        this.description = description;
        this.title = title; 
    }
    public abstract void onBindingReady();
 
    public final AppCompatButton nextButton;
    public final ConstraintLayout container;
    public final TextView description;
    public final TextView title;
    
}
