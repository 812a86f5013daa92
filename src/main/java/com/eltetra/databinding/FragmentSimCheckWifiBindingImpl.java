/*
 * Concrete Wi-Fi SIM-check binding. Six slots are collected from the view tree, the root at 0 and
 * five views by id through viewIndexes. The root, title, description, open-Wi-Fi text and button
 * reach the superclass. invalidateAll sets a dirty-flag word, hasPendingBindings reads it and
 * executeBindings clears it without writing to views. Variable 1 takes a GeneralViewModel, and
 * other ids return false.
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

public class FragmentSimCheckWifiBindingImpl extends FragmentSimCheckWifiBinding   {
  
    public FragmentSimCheckWifiBindingImpl(  View root,   DataBindingComponent bindingComponent ) {
        // Six slots: the root plus indexes 1 to 5.
        this(  bindingComponent, root,  mapBindings(bindingComponent, root,  6  , null, viewIndexes) ) ; 
    }

    private FragmentSimCheckWifiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In parameter order: button from slot 5, root from 0, description from 3, open-Wi-Fi from
        // 4, title from 2.
        super(bindingComponent, root, (AppCompatButton) bindings[5], (ConstraintLayout) bindings[0],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        container.setTag(null);
        setRootTag(root);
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
            // Null also passes this cast and returns true; a value that is not a GeneralViewModel
            // throws ClassCastException.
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

    public long mDirtyFlags = 0xffffffffffffffffL; 
    public final static SparseIntArray viewIndexes;
      
    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(ViewIds.ivLogo, 1);
        viewIndexes.put(ViewIds.tvTitle, 2);
        viewIndexes.put(ViewIds.tvDecsription, 3);
        viewIndexes.put(ViewIds.tvOpenWifi, 4); 
        viewIndexes.put(ViewIds.btnNext, 5);
    }
}
