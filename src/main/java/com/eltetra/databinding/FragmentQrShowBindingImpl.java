/*
 * Concrete binding for the show-code screen. The data-binding library maps seven slots from the
 * view tree, with the root layout at 0 and six views at the indexes viewIndexes assigns to their
 * ids, and each is cast to its superclass parameter type. State is a single dirty-flag word.
 * invalidateAll sets it to 0x2 and requests a rebind, executeBindings clears it without touching
 * views, and hasPendingBindings reports whether it is non-zero.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galrator.ui.sendmoney.GeneralViewModel;

import common.ViewIds;

public class FragmentQrShowBindingImpl extends FragmentQrShowBinding   {
  
    public FragmentQrShowBindingImpl(  View root,   DataBindingComponent bindingComponent ) {
        // Seven slots: the root plus indexes 1 to 6.
        this(  bindingComponent, root,  mapBindings(bindingComponent, root,  7  , null, viewIndexes) ) ; 
    }

    private FragmentQrShowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: barcode image 4, renew time 3, code text 6,
        // root 0, description 2, header 1, QR image 5.
        super(bindingComponent, root, (ImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[6],
                (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1],
                (ImageView) bindings[5]);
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
        // With nothing to write into views, the pass only resets the flags, under the same lock
        // that hasPendingBindings uses.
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
        viewIndexes.put(ViewIds.headerTv, 1);
        viewIndexes.put(ViewIds.descriptionTvQrScreen, 2);
        viewIndexes.put(ViewIds.codeRenewAtTvQrScreen, 3);
        viewIndexes.put(ViewIds.barcodeIvQrScreen, 4);
        viewIndexes.put(ViewIds.qrBarcodeIvQrScreen, 5);
        viewIndexes.put(ViewIds.codeTvQrScreen, 6);
    }
}
