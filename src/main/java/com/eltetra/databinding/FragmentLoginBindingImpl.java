/*
 * Concrete login-screen binding. The data-binding library collects three slots from the view tree,
 * placing the toolbar and pager by id through viewIndexes and the root ConstraintLayout in slot 0,
 * and the constructor passes them to FragmentLoginBinding. A dirty-flag word links invalidateAll,
 * hasPendingBindings and executeBindings; the rebind pass only clears it, because no view is
 * written. Variable 1 must be a LoginStepViewModel.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galrator.customviews.CVToolbar;
import com.galrator.customviews.SwipeDisabledViewPager;
import com.galrator.ui.onboardingloginstep.LoginStepViewModel;

import common.ViewIds;

public class FragmentLoginBindingImpl extends FragmentLoginBinding   {
  
    public FragmentLoginBindingImpl(  View root,   DataBindingComponent bindingComponent ) {
        // Three slots: 0 for the root, 1 for the toolbar and 2 for vpLogin, matching viewIndexes.
        this(  bindingComponent, root,  mapBindings(bindingComponent, root,  3  , null, viewIndexes) ) ; 
    }

    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CVToolbar) bindings[1], (SwipeDisabledViewPager) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Invalidating last, after the fields are set and the root is tagged, schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this)
                {
                        mDirtyFlags = 0x2L  ;
                }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                if(mDirtyFlags != 0)
                    return true;
            }
        return false;
    }
     
    @Override
    public final boolean setVariable(int variableId, Object variable)   {
        boolean variableSet = true ;
            if (1 == variableId) {
                        // the layout binds no expressions, so the value is only type-checked
                        LoginStepViewModel viewModel = (LoginStepViewModel) variable;
                }
            else   {
                variableSet = false;
            }
                return variableSet ;
    }

        @Override
        public final boolean onFieldChange(int localFieldId, Object object,  int fieldId ) {
                // FragmentLoginBinding registers 0 observed fields, so there is never a field
                // change to react to.
                return false ;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void onBindingReady() {}

    public long mDirtyFlags = 0xffffffffffffffffL; 
    public final static SparseIntArray viewIndexes;
      
    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(ViewIds.toolbar, 1);
        viewIndexes.put(ViewIds.vpLogin, 2);
    }
}
