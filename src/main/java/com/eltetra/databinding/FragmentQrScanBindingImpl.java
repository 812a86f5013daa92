/*
 * Concrete QR-scan binding. mapBindings collects four slots: the root in slot 0, and the scanner,
 * toolbar and gallery button at the indexes viewIndexes gives their ids. The constructor passes
 * them to FragmentQrScanBinding in its parameter order. One dirty-flag word ties invalidateAll,
 * hasPendingBindings and executeBindings together, and only variable id 1, a GeneralViewModel, is
 * accepted.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.galrator.customviews.CVToolbar;
import com.galrator.ui.sendmoney.GeneralViewModel;

import common.ViewIds;

public class FragmentQrScanBindingImpl extends FragmentQrScanBinding   {
  
    public FragmentQrScanBindingImpl(  View root,   DataBindingComponent bindingComponent ) {
        this(  bindingComponent, root,  mapBindings(bindingComponent, root,  4  , null, viewIndexes) ) ; 
    }

    private FragmentQrScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: scanner from slot 1, root from 0, gallery button
        // from 3, toolbar from 2.
        super(bindingComponent, root, (DecoratedBarcodeView) bindings[1], (ConstraintLayout) bindings[0],
                (AppCompatButton) bindings[3], (CVToolbar) bindings[2]);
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
        // requestRebind only schedules the pass; until it runs, hasPendingBindings stays true.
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
                // Any id other than 1, for example 2, returns false, which tells the caller the
                // variable was not taken.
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
        viewIndexes.put(ViewIds.barcodeScanner, 1);
        viewIndexes.put(ViewIds.toolbar, 2);
        viewIndexes.put(ViewIds.pickFromGalleryBtnQrScreen, 3);
    }
}
