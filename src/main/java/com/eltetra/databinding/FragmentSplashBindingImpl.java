/*
 * Binds the splash layout, whose only mapped view is its root LinearLayout and which reads no
 * variable. Binding work is limited to setting a dirty flag on invalidation and clearing it in
 * executeBindings, which is the state hasPendingBindings reports.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrator.ui.onboardingloginstep.LoginStepViewModel;

public class FragmentSplashBindingImpl extends FragmentSplashBinding  {

    /**
     * Starts at -1 with every bit set until the constructor's invalidateAll narrows it to 2. It is
     * read and written only under the instance lock.
     */
    public long mDirtyFlags = -1L;

    public FragmentSplashBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null));
    }

    private FragmentSplashBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the view model. A value of another type throws ClassCastException, and any other
        // id returns false.
        if (1 == variableId) {
            // the view model is only type-checked; this layout binds nothing from it
            LoginStepViewModel viewModel = (LoginStepViewModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
