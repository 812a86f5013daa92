/*
 * Concrete binding for this SIM-check layout. Five slots are mapped from the view tree, with the
 * logo, title, description and next button placed by id through viewIndexes and the root at slot
 * 0. The root, title, description and button are passed to the superclass. Binding passes only
 * clear the dirty flags that invalidateAll sets, and variable 1 must be a GeneralViewModel.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galrator.ui.sendmoney.GeneralViewModel;

import common.ViewIds;

public class FragmentSimCheckDifferentMsisdnBindingImpl extends FragmentSimCheckDifferentMsisdnBinding   {
  
    public FragmentSimCheckDifferentMsisdnBindingImpl(  View root,   DataBindingComponent bindingComponent ) {
        // Five slots is the highest index, 4 for btnNext, plus one.
        this(  bindingComponent, root,  mapBindings(bindingComponent, root,  5  , null, viewIndexes) ) ; 
    }

    private FragmentSimCheckDifferentMsisdnBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // In superclass parameter order: button from slot 4, root from 0, description from 3,
        // title from 2.
        super(bindingComponent, root, (AppCompatButton) bindings[4], (ConstraintLayout) bindings[0],
                (TextView) bindings[3], (TextView) bindings[2]);
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this)
                {
                        // 0x2 is the only value invalidateAll writes; hasPendingBindings cares
                        // only that it is non-zero.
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
                        GeneralViewModel viewModel = (GeneralViewModel) variable;
                }
            else   {
                variableSet = false;
            }
                return variableSet ;
    }

        @Override
        public final boolean onFieldChange(int localFieldId, Object object,  int fieldId ) {
                return false ;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * There is no work to do, because the layout binds no expressions.
     */
    @Override
    public final void onBindingReady() {}

    public long mDirtyFlags = 0xffffffffffffffffL; 
    public final static SparseIntArray viewIndexes;
      
    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(ViewIds.ivLogo, 1);
        viewIndexes.put(ViewIds.tvTitle, 2);
        viewIndexes.put(ViewIds.tvDecsription, 3); 
        viewIndexes.put(ViewIds.btnNext, 4);
    }
}
