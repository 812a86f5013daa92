/*
 * Concrete progress-screen binding. The data-binding library maps three slots: the root at 0, and
 * the logo and title at 1 and 2 as viewIndexes assigns. The root and title go to the superclass.
 * invalidateAll marks work pending and schedules a rebind, executeBindings clears the mark and
 * hasPendingBindings reports it; variable 1 accepts a GeneralViewModel.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galrator.ui.sendmoney.GeneralViewModel;

import common.ViewIds;

public class FragmentSimCheckProgressBindingImpl extends FragmentSimCheckProgressBinding   {
  
    public FragmentSimCheckProgressBindingImpl(  View root,   DataBindingComponent bindingComponent ) {
        this(  bindingComponent, root,  mapBindings(bindingComponent, root,  3  , null, viewIndexes) ) ; 
    }

    private FragmentSimCheckProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root comes from slot 0 and the title from slot 2, where tvTitle was placed.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this)
                {
                        // Marking work pending keeps hasPendingBindings true until the scheduled
                        // executeBindings runs.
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

    @Override
    public final void onBindingReady() {}

    /**
     * All bits are set at creation; the constructor's invalidateAll then replaces them with 0x2,
     * and the first binding pass replaces that with 0.
     */
    public long mDirtyFlags = 0xffffffffffffffffL; 
    public final static SparseIntArray viewIndexes;
      
    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(ViewIds.ivLogo, 1);
        viewIndexes.put(ViewIds.tvTitle, 2);
    }
}
