/*
 * Binds a detail page whose root view is itself the container. mapBindings runs with one slot and
 * no id table, so slot 0 holds the root, which is cast to FragmentContainerView. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty-flag word that executeBindings only
 * clears.
 */
package com.eltetra.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.galrator.ui.onboardingloginstep.LoginStepViewModel;

public class FragmentDetailBindingImpl extends FragmentDetailBinding  {

    public FragmentDetailBindingImpl(View root, DataBindingComponent bindingComponent) {
        // One slot and a null id table: only the root is mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private FragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FragmentContainerView) bindings[0]
            );
        // The container is the root, so this clears the root's tag before setRootTag attaches the
        // binding.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Non-zero marks bindings as pending.
                mDirtyFlags = 0x2L;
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // Throws ClassCastException if the value is not a LoginStepViewModel.
            LoginStepViewModel viewModel = (LoginStepViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
