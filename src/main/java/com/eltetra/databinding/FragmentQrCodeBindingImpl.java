/*
 * Fills FragmentQrCodeBinding from an inflated tree. The data-binding library maps nine slots,
 * with viewIndexes placing views by id, and six of them are cast and handed to the superclass.
 * Because the layout writes no values into views, a binding pass only clears the dirty-flag word
 * that invalidateAll sets and hasPendingBindings reads. Variable 1 takes a GeneralViewModel, which
 * the superclass's onBindingReady overload supplies.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galrator.ui.sendmoney.GeneralViewModel;

import common.ViewIds;

public class FragmentQrCodeBindingImpl extends FragmentQrCodeBinding   {
  
    public FragmentQrCodeBindingImpl(  View root,   DataBindingComponent bindingComponent ) {
        // Nine slots cover indexes 0 to 8; the highest id index is 8, for framelayoutQrCode.
        this(  bindingComponent, root,  mapBindings(bindingComponent, root,  9  , null, viewIndexes) ) ; 
    }

    private FragmentQrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not the slot numbers: back button 2,
        // root 0, frame 8, header 3, separator 5, cancel 4. A type mismatch here fails with
        // ClassCastException during construction.
        super(bindingComponent, root, (ImageView) bindings[2], (ConstraintLayout) bindings[0],
                (FrameLayout) bindings[8], (TextView) bindings[3], (View) bindings[5], (TextView) bindings[4]);
        // container is the slot-0 root, stored by the superclass constructor before its tag is
        // cleared here.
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
        viewIndexes.put(ViewIds.backBtnQrScreen, 2);
        viewIndexes.put(ViewIds.headerTvQrScreen, 3);
        viewIndexes.put(ViewIds.tvCancel, 4);
        viewIndexes.put(ViewIds.separatorTvQrScreen, 5);
        viewIndexes.put(ViewIds.llButtons, 6);
        viewIndexes.put(ViewIds.buttonGroup, 7);
        viewIndexes.put(ViewIds.framelayoutQrCode, 8);
    }
}
