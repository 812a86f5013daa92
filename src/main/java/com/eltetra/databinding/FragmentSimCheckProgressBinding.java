/*
 * Abstract binding for a SIM-check progress screen that keeps the root layout and title text as
 * final fields, registers no observed fields and leaves onBindingReady abstract.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSimCheckProgressBinding extends ViewDataBinding {
    public FragmentSimCheckProgressBinding(Object _bindingComponent, View _root
            , ConstraintLayout container
            , TextView title) {
                            super(_bindingComponent, _root, 0) ;
        this.container = container;
        this.title = title; 
    }
    public abstract void onBindingReady();
 
    public final ConstraintLayout container;
    public final TextView title;
    
}
