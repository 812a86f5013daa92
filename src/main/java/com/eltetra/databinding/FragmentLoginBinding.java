/*
 * Abstract binding for the login screen that holds the toolbar and the non-swiping pager as final
 * view references. It registers no observed fields with the data-binding base (the 0 argument),
 * and concrete subclasses supply onBindingReady.
 */
package com.eltetra.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galrator.customviews.CVToolbar;
import com.galrator.customviews.SwipeDisabledViewPager;

public abstract class FragmentLoginBinding extends ViewDataBinding {
    public FragmentLoginBinding(Object _bindingComponent, View _root
            , CVToolbar toolbar
            , SwipeDisabledViewPager viewPager) {
                            super(_bindingComponent, _root, 0) ;
        this.toolbar = toolbar;
        this.viewPager = viewPager; 
    }
    public abstract void onBindingReady();
 
    public final CVToolbar toolbar;
    public final SwipeDisabledViewPager viewPager;
    
}
