/*
 * Abstract splash-screen binding with no view fields; it passes zero observed fields to
 * ViewDataBinding.
 */
package com.eltetra.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSplashBinding extends ViewDataBinding {
    public FragmentSplashBinding(Object _bindingComponent, View _root) {
                            super(_bindingComponent, _root, 0) ;
    }
}
